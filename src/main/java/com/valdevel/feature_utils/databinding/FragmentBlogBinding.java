/*
 * Holds typed references to the views of the blog list layout, whose root is a SwipeRefreshLayout.
 * Both inflate overloads end in bind, which finds each required child by id once and hands them
 * all to the private constructor, so a binding never exists with a view missing. Callers install
 * getRoot as the screen's content, then use the public fields for the list, the create button and
 * the empty state.
 */
package com.valdevel.feature_utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Views of fragment_blog; the root is the pull-to-refresh layout.
 */
public final class FragmentBlogBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnCreateBlog;

  @NonNull
  public final Button btnEmptyReload;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvBlog;

  @NonNull
  public final TextView tvEmptyDetail;

  @NonNull
  public final TextView tvEmptyTitle;

  private FragmentBlogBinding(@NonNull SwipeRefreshLayout rootView, @NonNull Button btnCreateBlog, @NonNull Button btnEmptyReload, @NonNull ImageView ivEmpty, @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvBlog, @NonNull TextView tvEmptyDetail, @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.btnCreateBlog = btnCreateBlog;
    this.btnEmptyReload = btnEmptyReload;
    this.ivEmpty = ivEmpty;
    this.llEmpty = llEmpty;
    this.rvBlog = rvBlog;
    this.tvEmptyDetail = tvEmptyDetail;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot resolve the root's layout_ attributes, so the returned
    // root has no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that suit that
    // parent; attaching is the next step, so bind always gets the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_blog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every lookup so that, when a view is missing and the block is left, it
      // still holds the id that failed.
      id = R.id.btn_create_blog;
      Button btnCreateBlog = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateBlog == null) {
        break missingId;
      }
      id = R.id.btn_empty_reload;
      Button btnEmptyReload = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyReload == null) {
        break missingId;
      }
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }
      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }
      id = R.id.rv_blog;
      RecyclerView rvBlog = ViewBindings.findChildViewById(rootView, id);
      if (rvBlog == null) {
        break missingId;
      }
      id = R.id.tv_empty_detail;
      TextView tvEmptyDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDetail == null) {
        break missingId;
      }
      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a SwipeRefreshLayout.
      return new FragmentBlogBinding((SwipeRefreshLayout) rootView, btnCreateBlog, btnEmptyReload, ivEmpty, llEmpty, rvBlog, tvEmptyDetail, tvEmptyTitle);
    }
    // getResourceName gives the full package, type and name of the id, so the message names the
    // missing view, ending in id/rv_blog when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
