/*
 * Holds the views of one editable comment attachment slot, so the code that fills the slot can
 * reach them directly; getRoot returns the outer RelativeLayout.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_attach_editable (a comment attachment slot); root and rlFoto are the same RelativeLayout.
 */
public final class ItemAttachEditableBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFoto;

  @NonNull
  public final RelativeLayout rlFoto;

  @NonNull
  public final TextView tvType;

  /**
   * Each view comes from the caller, already found in the slot's layout. The binding stores them
   * unchanged and performs no lookup or check.
   */
  public ItemAttachEditableBinding(@NonNull RelativeLayout root, @NonNull ImageView ivAdd, @NonNull ImageView ivClose, @NonNull ImageView ivFoto, @NonNull RelativeLayout rlFoto, @NonNull TextView tvType) {
    this.root = root;
    this.ivAdd = ivAdd;
    this.ivClose = ivClose;
    this.ivFoto = ivFoto;
    this.rlFoto = rlFoto;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
