/*
 * Keeps the views of one attachment slot of a request form in final fields, so the adapter that
 * built the binding can update the slot without searching the layout again. getRoot gives that
 * slot's outer LinearLayout to whoever inflated or recycles it.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_attach (one attachment slot of a request form); the adapter finds the views and builds it.
 */
public final class AttachmentItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView uploadImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout templateLayout;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView fileNameView;

  /**
   * Every argument is marked non-null and stored as given. The binding does no lookup of its own,
   * so a view passed here in the wrong role ends up in the wrong field.
   */
  public AttachmentItemBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView uploadImage, @NonNull CardView cardView, @NonNull LinearLayout templateLayout, @NonNull TextView cancelView, @NonNull TextView hintView, @NonNull TextView fileNameView) {
    this.root = root;
    this.uploadImage = uploadImage;
    this.cardView = cardView;
    this.templateLayout = templateLayout;
    this.cancelView = cancelView;
    this.hintView = hintView;
    this.fileNameView = fileNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
