/*
 * Holds an image, a LinearLayout container and two texts passed to the constructor, which stores
 * them as given with no lookup or null check; getRoot returns the container, so the holder serves
 * wherever a ViewBinding is expected.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ImageInfoBinding implements ViewBinding {
  public final ImageView imageView;

  public final LinearLayout container;

  public final TextView firstText;

  public final TextView secondText;

  public ImageInfoBinding(ImageView imageView, LinearLayout container, TextView firstText,
      TextView secondText) {
    this.imageView = imageView;
  this.container = container;
  this.firstText = firstText;
  this.secondText = secondText;
  }

  /** The container is the root. */
  @Override
  public LinearLayout getRoot() {
    return container;
  }
}
