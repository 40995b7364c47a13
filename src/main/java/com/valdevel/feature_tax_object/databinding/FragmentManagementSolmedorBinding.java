/*
 * Gives typed access to six views of the fragment_management_solmedor layout, rooted at a
 * LinearLayout. inflate creates the tree and passes its root to bind, which looks up the views by
 * ID in order and stores them through the private constructor. Any absent ID ends in an exception
 * naming it, so no field of a built binding is ever null.
 */
package com.valdevel.feature_tax_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;

/**
 * Views of fragment_management_solmedor that the code reads.
 */
public final class FragmentManagementSolmedorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  /**
   * The binding attaches no refresh listener to this SwipeRefreshLayout, so that is left to
   * whoever uses the binding.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button button;

  private FragmentManagementSolmedorBinding(@NonNull LinearLayout rootView, @NonNull EditText editText, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView, @NonNull TextView textView, @NonNull Button button) {
    this.rootView = rootView;
    this.editText = editText;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.textView = textView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagementSolmedorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only for layout parameters; passing false keeps inflate's return value
    // the new root, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_management_solmedor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagementSolmedorBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its search, so the break statements leave id set to the
    // first view that could not be found.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout; the six views are passed in the
      // order the fields are declared.
      return new FragmentManagementSolmedorBinding((LinearLayout) rootView, editText, swipeRefresh, recyclerView, scrollView, textView, button);
    }
    // Runs only after a break; the resource name of the missing ID is put in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
