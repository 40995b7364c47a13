/*
 * Holds fixed references to a stats row's root layout, footer layout and title and subtitle text
 * views, exposing the root through getRoot.
 */
package app.ui.layouts;

import android.widget.LinearLayout;
import android.widget.TextView;

import binding.LayoutBinding;

public final class StatsRowBinding implements LayoutBinding {

  /**
   * The fields are declared below, but as finals each is assigned exactly once here, stored as
   * passed.
   */
  public StatsRowBinding(
    LinearLayout rootLayout,
    LinearLayout footer,
    TextView titleView,
    TextView subtitleView
  ) {
    this.rootLayout = rootLayout;
    this.footer = footer;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

 public final LinearLayout footer;
 public final TextView subtitleView;
 public final TextView titleView;

 public final LinearLayout rootLayout;

  /** The row's root view. */
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
