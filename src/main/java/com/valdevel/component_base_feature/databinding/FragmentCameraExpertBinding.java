/*
 * Binds the camera screen's layout. bind looks up the image list and the save button under a
 * LinearLayout root and keeps them as fields. A fragment inflates once, then uses rvImg, btnSave
 * and getRoot without further lookups. bind either returns a full binding or throws; it never
 * returns a partial one.
 */
package com.valdevel.component_base_feature.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevel.component_base_feature.R;

public final class FragmentCameraExpertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final View btnSave;

  private FragmentCameraExpertBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvImg,
      @NonNull View btnSave) {
    this.rootView = rootView;
    this.rvImg = rvImg;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraExpertBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block holds the lookups. A missing view breaks out with id still set to that
    // view's id, and the code after the block names it in the exception.
    missingId: {
      id = R.id.rv_img;
      RecyclerView rvImg = ViewBindings.findChildViewById(rootView, id);
      if (rvImg == null) {
        break missingId;
      }
      id = R.id.btn_save;
      View btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }
      // The cast expects the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new FragmentCameraExpertBinding((LinearLayout) rootView, rvImg, btnSave);
    }
    // getResourceName turns the missing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
