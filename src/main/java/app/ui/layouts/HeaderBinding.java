/*
 * Holds fixed references to a header's wrapper layout and its title and subtitle text views, so
 * callers reach each view through a field.
 */
package app.ui.layouts;

import android.widget.LinearLayout;
import android.widget.TextView;

import binding.LayoutBinding;

public final class HeaderBinding implements LayoutBinding {

  public final TextView subtitleText;

  public final TextView titleText;

  public final LinearLayout wrapper;

  /**
   * Stores each reference as passed, with no null check.
   */
  public HeaderBinding(LinearLayout wrapper, TextView titleText,
      TextView subtitleText) {
    this.wrapper = wrapper;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /** The row's root view. */
  @Override
  public LinearLayout getRoot() {
    return wrapper;
  }
}
