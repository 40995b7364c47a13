/*
 * Binds fragment_myrequest: a search field, a swipe-refresh layout with its list, and an included
 * state view bound through LayoutStateViewBinding. bind checks the views in a fixed order, so the
 * state view's inner views are verified before refresh_layout and recycler_view are looked up. Any
 * gap throws a NullPointerException naming the ID that was not found.
 */
package com.valdevel.feature_quatatec_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

/** View binding of layout fragment_myrequest (written like the generated ones: just the views the code reads). */
public final class FragmentMyrequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchEdit;

  /**
   * Nested binding of the included state layout. In that binding the root is exposed both as
   * getRoot() and as emptyLayout.
   */
  @NonNull
  public final LayoutStateViewBinding stateView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMyrequestBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEdit, @NonNull LayoutStateViewBinding stateView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.stateView = stateView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyrequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyrequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_myrequest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyrequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.state_view;
      // Fetched as a plain View because it is the included layout's root. Its type is checked only
      // by the cast inside LayoutStateViewBinding.bind.
      View stateViewView = ViewBindings.findChildViewById(rootView, id);
      if (stateViewView == null) {
        break missingId;
      }
      // If the included layout lacks, say, subtitle, the exception comes from this nested call and
      // names subtitle, not state_view.
      LayoutStateViewBinding stateView = LayoutStateViewBinding.bind(stateViewView);

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentMyrequestBinding((LinearLayout) rootView, searchEdit, stateView, refreshLayout, recyclerView);
    }
    // getResourceName gives the full package:id/name form, so the message reads like "Missing
    // required view with ID: <package>:id/refresh_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
