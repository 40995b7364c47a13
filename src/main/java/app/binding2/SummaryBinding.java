/*
 * Holds four text views and a web view supplied by the caller. The root is taken from the web
 * view's parent instead of being stored.
 */
package app.binding2;

import android.webkit.WebView;
import android.widget.TextView;

public final class SummaryBinding implements binding.LayoutBinding {
  public final TextView textFour;

  public final TextView textOne;

  public final TextView textThree;

  public final TextView textTwo;

  public final WebView webView;

  public SummaryBinding(TextView textView, TextView textView2, TextView textView3,
      TextView textView4, WebView webView) {
    this.textOne = textView;
    this.textTwo = textView2;
    this.textThree = textView3;
    this.textFour = textView4;
    this.webView = webView;
  }

  /** The layout root: the web view sits directly in it, beside the texts. */
  @Override
  public android.view.View getRoot() {
    // Null while the web view is not attached to a parent.
    return (android.view.View) webView.getParent();
  }
}
