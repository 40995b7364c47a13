/*
 * Hand-built view binding that keeps a root view and its image, title and subtitle children, all
 * supplied by the caller.
 */
package scanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * The included empty/state view of a list screen: a picture, a title and a subtitle.
 */
public final class ScannerBinding implements ViewBinding {
  private final View rootView;

  public final ImageView image;

  public final TextView title;

  public final TextView subtitle;

  public ScannerBinding(View rootView, ImageView image, TextView title, TextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public View getRoot() {
    // Returns the root given to the constructor, which the caller inflated or found.
    return rootView;
  }
}
