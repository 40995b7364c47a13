/*
 * Binds one camera item layout to its five child views. Only bind is offered, so the caller
 * inflates the layout and passes its root. The root is kept as a RelativeLayout, and rlFoto as a
 * plain View.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import basefeature.R;

public final class ItemCameraExpertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View rlFoto;

  @NonNull
  public final ImageView ivFoto;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvType;

  private ItemCameraExpertBinding(@NonNull RelativeLayout rootView, @NonNull View rlFoto,
      @NonNull ImageView ivFoto, @NonNull ImageView ivAdd, @NonNull ImageView ivClose, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.rlFoto = rlFoto;
    this.ivFoto = ivFoto;
    this.ivAdd = ivAdd;
    this.ivClose = ivClose;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Needs a RelativeLayout root that holds all five ids. A missing view throws
   * NullPointerException naming its id, and a root of another class throws ClassCastException.
   */
  @NonNull
  public static ItemCameraExpertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rl_foto is typed as View, so any view class with that id passes.
      id = R.id.rl_foto;
      View rlFoto = ViewBindings.findChildViewById(rootView, id);
      if (rlFoto == null) {
        break missingId;
      }
      id = R.id.iv_foto;
      ImageView ivFoto = ViewBindings.findChildViewById(rootView, id);
      if (ivFoto == null) {
        break missingId;
      }
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }
      return new ItemCameraExpertBinding((RelativeLayout) rootView, rlFoto, ivFoto, ivAdd, ivClose, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
