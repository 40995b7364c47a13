/*
 * Binds layout_task_not_found, a LinearLayout holding an image with a title and subtitle. Both
 * inflate overloads go through bind, which resolves the three children in order. Unlike the
 * request-not-found and state-view bindings, the root is exposed only through getRoot(), with no
 * second field for it.
 */
package com.valdevel.feature_quatatec_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

/** View binding of layout layout_task_not_found (written like the generated ones: just the views the code reads). */
public final class LayoutTaskNotFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A final field set once by the private constructor, which only bind calls.
   */
  @NonNull
  public final ImageView ivTaskNotFound;

  @NonNull
  public final TextView tvTaskNotFoundTitle;

  @NonNull
  public final TextView tvTaskNotFoundSubtitle;

  private LayoutTaskNotFoundBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTaskNotFound, @NonNull TextView tvTaskNotFoundTitle, @NonNull TextView tvTaskNotFoundSubtitle) {
    this.rootView = rootView;
    this.ivTaskNotFound = ivTaskNotFound;
    this.tvTaskNotFoundTitle = tvTaskNotFoundTitle;
    this.tvTaskNotFoundSubtitle = tvTaskNotFoundSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTaskNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached for the caller to add to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTaskNotFoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation rather than by the inflater, so bind always
    // receives the layout root itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_task_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTaskNotFoundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // On the first null, the break skips the rest. For example, a layout missing
      // tv_task_not_found_title throws naming that ID, and the subtitle is never looked up.
      id = R.id.iv_task_not_found;
      ImageView ivTaskNotFound = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskNotFound == null) {
        break missingId;
      }

      id = R.id.tv_task_not_found_title;
      TextView tvTaskNotFoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskNotFoundTitle == null) {
        break missingId;
      }

      id = R.id.tv_task_not_found_subtitle;
      TextView tvTaskNotFoundSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskNotFoundSubtitle == null) {
        break missingId;
      }

      return new LayoutTaskNotFoundBinding((LinearLayout) rootView, ivTaskNotFound, tvTaskNotFoundTitle, tvTaskNotFoundSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
