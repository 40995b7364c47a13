/*
 * Binds fragment_inbox, whose FrameLayout root holds a single RecyclerView, rv_list_inbox, exposed
 * as rvListInbox. Callers either inflate through one of the two overloads, which both finish in
 * bind, or call bind on a view they already have. In every case an instance exists only once the
 * child has been found.
 */
package com.valdevel.feature_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_user.R;

/**
 * View binding of fragment_inbox.
 */
public final class FragmentInboxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvListInbox;

  private FragmentInboxBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvListInbox) {
    this.rootView = rootView;
    this.rvListInbox = rvListInbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent but is never told to attach, so it returns the layout's own
    // root rather than the parent; that root is what bind searches and casts.
    View root = inflater.inflate(R.layout.fragment_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; a missing one names its id in the exception.
   */
  @NonNull
  public static FragmentInboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_list_inbox;
      RecyclerView rvListInbox = ViewBindings.findChildViewById(rootView, id);
      if (rvListInbox == null) {
        break missingId;
      }
      // Throws ClassCastException instead if the root is not a FrameLayout.
      return new FragmentInboxBinding((FrameLayout) rootView, rvListInbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
