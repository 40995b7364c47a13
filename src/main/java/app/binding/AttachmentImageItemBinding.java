/*
 * Groups the views of one attached-file row so that an adapter can reach them as fields, with
 * getRoot handing back the row's outer LinearLayout as ViewBinding requires.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_attach_image (an attached file of a ticket); root and layout are the same LinearLayout.
 */
public final class AttachmentImageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView fileNameView;

  @NonNull
  public final TextView typeView;

  /**
   * Nothing here finds or checks views: the caller must look up each one and pass it in. The
   * fields keep exactly those objects for the whole life of the binding.
   */
  public AttachmentImageItemBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView imageView, @NonNull LinearLayout layout, @NonNull TextView fileNameView, @NonNull TextView typeView) {
    this.root = root;
    this.imageView = imageView;
    this.layout = layout;
    this.fileNameView = fileNameView;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
