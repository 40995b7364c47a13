/*
 * Holds typed references to the views of the fragment_favorite layout: a swipe-refresh container,
 * the favourites list and an included not-found block that gets its own nested binding. Both
 * inflate overloads lead into bind. bind looks each view up once, so the fields are fixed for the
 * binding's life and a missing view fails when the binding is created rather than at first use.
 */
package com.valdevel.feature_quatatec_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

/** View binding of layout fragment_favorite (written like the generated ones: just the views the code reads). */
public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout srRefresh;

  @NonNull
  public final RecyclerView rvFavorite;

  /**
   * Wraps the included layout's root. Its icon, title and subtitle are reached through this nested
   * binding rather than as fields here.
   */
  @NonNull
  public final LayoutRequestNotFoundBinding requestNotFoundLayout;

  private FragmentFavoriteBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout srRefresh, @NonNull RecyclerView rvFavorite, @NonNull LayoutRequestNotFoundBinding requestNotFoundLayout) {
    this.rootView = rootView;
    this.srRefresh = srRefresh;
    this.rvFavorite = rvFavorite;
    this.requestNotFoundLayout = requestNotFoundLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params. Attaching,
    // when asked, is done afterwards by addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so a break lands below with the first view that was not
    // found. For example, a layout lacking rv_favorite throws with a message naming that ID.
    missingId: {
      id = R.id.sr_refresh;
      SwipeRefreshLayout srRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srRefresh == null) {
        break missingId;
      }

      id = R.id.rv_favorite;
      RecyclerView rvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorite == null) {
        break missingId;
      }

      id = R.id.request_not_found_layout;
      View requestNotFoundLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (requestNotFoundLayoutView == null) {
        break missingId;
      }
      // The nested bind runs its own checks. An included layout without a subtitle throws from
      // that call, naming the inner ID rather than request_not_found_layout.
      LayoutRequestNotFoundBinding requestNotFoundLayout = LayoutRequestNotFoundBinding.bind(requestNotFoundLayoutView);

      return new FragmentFavoriteBinding((LinearLayout) rootView, srRefresh, rvFavorite, requestNotFoundLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
