/*
 * Binds fragment_cydalia: a search field, a swipe-refresh layout with the rv_tax_object list, and
 * an empty-state text. Only the three-argument inflate is offered, so callers always pass a parent
 * (or null) and an attach flag. bind looks the four views up in order and throws a
 * NullPointerException naming the first one absent.
 */
package com.valdevel.feature_tax_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;

/**
 * Views of fragment_cydalia that the code reads.
 */
public final class FragmentCydaLiaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvTaxObject;

  @NonNull
  public final TextView tvEmpty;

  private FragmentCydaLiaBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvTaxObject, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.swipeRefresh = swipeRefresh;
    this.rvTaxObject = rvTaxObject;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCydaLiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout root, not the
    // parent, which is what bind needs. Attaching follows by addView, so parent must be non-null
    // when the flag is true.
    View root = inflater.inflate(R.layout.fragment_cydalia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCydaLiaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The generic lookup casts to EditText at assignment. A view with this ID of another class
      // throws ClassCastException instead of the missing-view message.
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.rv_tax_object;
      RecyclerView rvTaxObject = ViewBindings.findChildViewById(rootView, id);
      if (rvTaxObject == null) {
        break missingId;
      }
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }
      return new FragmentCydaLiaBinding((LinearLayout) rootView, etSearch, swipeRefresh, rvTaxObject, tvEmpty);
    }
    // Reached only after a break. For example, if tv_empty is absent, the first three lookups
    // succeed, id stays at R.id.tv_empty and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
