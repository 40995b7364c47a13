package app.binding2;

import android.widget.TextView;

public final class TwoTextBinding implements binding.LayoutBinding {
  public final TextView firstText;

  public final TextView secondText;

  /**
   * The first argument becomes firstText and the second becomes secondText; both are TextViews.
   */
  public TwoTextBinding(TextView textView, TextView textView2) {
    this.firstText = textView;
    this.secondText = textView2;
  }

}
