/*
 * Binds the layout_error block: an image, a title and an action button under a LinearLayout root.
 * Only bind is offered, so it wraps a view that was inflated elsewhere, such as an included
 * layout.
 */
package com.valdevel.feature_quatatec_lite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

/** View binding of layout layout_error (written like the generated ones: just the views the code reads). */
public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root. bind passes rootView for both, so no lookup is made for it.
   */
  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final ImageView ivErrorImage;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final Button btnErrorAction;

  private LayoutErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llError, @NonNull ImageView ivErrorImage, @NonNull TextView tvErrorTitle, @NonNull Button btnErrorAction) {
    this.rootView = rootView;
    this.llError = llError;
    this.ivErrorImage = ivErrorImage;
    this.tvErrorTitle = tvErrorTitle;
    this.btnErrorAction = btnErrorAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups cover the root's descendants only. The root is not searched for and is used as
      // llError as it is.
      id = R.id.iv_error_image;
      ImageView ivErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorImage == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.btn_error_action;
      Button btnErrorAction = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorAction == null) {
        break missingId;
      }

      // The root is cast twice, to fill both getRoot() and llError. A root of any other type
      // throws ClassCastException here.
      return new LayoutErrorBinding((LinearLayout) rootView, (LinearLayout) rootView, ivErrorImage, tvErrorTitle, btnErrorAction);
    }
    // id still holds the ID of the first lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
