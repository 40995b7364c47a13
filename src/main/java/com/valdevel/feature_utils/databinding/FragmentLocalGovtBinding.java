/*
 * Holds typed references to the views of the local-government list layout, all under a
 * LinearLayout root: a search field, a pull-to-refresh list, an empty state with a retry button,
 * and an area container. The SwipeRefreshLayout here is not the root, as it is in the blog list;
 * it is a child found by id, so refresh handling goes through swipeRefresh. inflate builds the
 * view tree and bind checks it. The private constructor runs only after all nine children are
 * found.
 */
package com.valdevel.feature_utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_utils.R;

/**
 * View binding of fragment_local_govt, shared by the area picker and the main-area choice.
 */
public final class FragmentLocalGovtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchEditText;

  /**
   * A descendant found by id, not the root, so getRoot never returns it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final TextView emptyDescription;

  @NonNull
  public final Button tryAgainButton;

  /**
   * Looked up and required like every other child; bind fails if the layout lacks it.
   */
  @NonNull
  public final LinearLayout selectAreaContainer;

  private FragmentLocalGovtBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEditText, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyLayout, @NonNull ImageView emptyImage, @NonNull TextView emptyTitle, @NonNull TextView emptyDescription, @NonNull Button tryAgainButton, @NonNull LinearLayout selectAreaContainer) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
    this.emptyImage = emptyImage;
    this.emptyTitle = emptyTitle;
    this.emptyDescription = emptyDescription;
    this.tryAgainButton = tryAgainButton;
    this.selectAreaContainer = selectAreaContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalGovtBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's layout_ attributes are dropped until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalGovtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done explicitly
    // afterwards, so bind gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_local_govt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; a missing one names its id in the exception.
   */
  @NonNull
  public static FragmentLocalGovtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it names the view that was not
      // found.
      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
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
      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }
      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }
      id = R.id.empty_description;
      TextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }
      id = R.id.try_again_button;
      Button tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }
      // The last of nine lookups; reaching the return below means every required view was present.
      id = R.id.select_area_container;
      LinearLayout selectAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectAreaContainer == null) {
        break missingId;
      }
      // Throws ClassCastException if the given root is not a LinearLayout, even when all children
      // were found.
      return new FragmentLocalGovtBinding((LinearLayout) rootView, searchEditText, swipeRefresh, recyclerView, emptyLayout, emptyImage, emptyTitle, emptyDescription, tryAgainButton, selectAreaContainer);
    }
    // Resolves the failing id to its resource name, for example one ending in id/try_again_button,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
