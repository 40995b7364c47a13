/*
 * Holds a button, a layout, a progress bar and a web view passed in by the caller. The root is
 * derived from the web view's parent.
 */
package app.binding2;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.valdevel.component_design.LollipopWebView;

public final class WebBinding implements binding.LayoutBinding {
  public final Button button;

  public final LinearLayout linearLayout;

  public final ProgressBar progressBar;

  public final LollipopWebView webView;

  public WebBinding(Button button, LinearLayout linearLayout, ProgressBar progressBar,
      LollipopWebView lollipopWebView) {
    this.button = button;
    this.linearLayout = linearLayout;
    this.progressBar = progressBar;
    this.webView = lollipopWebView;
  }

  /** The layout root: the web view sits directly in it. */
  @Override
  public android.view.View getRoot() {
    // Cast from ViewParent; the result is null while the web view has no parent.
    return (android.view.View) webView.getParent();
  }
}
