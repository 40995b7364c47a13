package app.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import a2.a_2;

public final class RelativeInfoBinding implements a_2 {
  public final RelativeLayout rootLayout;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  /**
   * The three TextViews are told apart only by position, so a swapped argument compiles and
   * mis-wires them.
   */
  public RelativeInfoBinding(RelativeLayout rootLayout, TextView firstText, TextView secondText,
      TextView thirdText) {
    this.rootLayout = rootLayout;
  this.firstText = firstText;
  this.secondText = secondText;
  this.thirdText = thirdText;
  }
}
