package app.binding2;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one LinearLayout and three text views. The text arguments fill textOne to textThree in
 * order.
 */
public final class ThreeTextBinding implements binding.LayoutBinding {
  public final LinearLayout linearLayout;

  public final TextView textOne;

  public final TextView textThree;

  public final TextView textTwo;

  // The second layout argument is not kept.
  public ThreeTextBinding(LinearLayout linearLayout, LinearLayout layout, TextView textView,
      TextView textView2, TextView textView3) {
    this.linearLayout = linearLayout;
    this.textOne = textView;
    this.textTwo = textView2;
    this.textThree = textView3;
  }

  /** The outer LinearLayout is the root. */
  @Override
  public LinearLayout getRoot() {
    return linearLayout;
  }
}
