/*
 * Holds fixed references to a row's image icon, text label and two relative layouts, with the left
 * panel handed back by getRoot as the root.
 */
package app.ui.layouts;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import binding.LayoutBinding;

public final class ItemRowBinding implements LayoutBinding {

  public final AppCompatImageView icon;

  public final TextView label;

  public final RelativeLayout contentPanel;

  public final RelativeLayout leftPanel;

  /**
   * Arguments come root first, in a different order from the field declarations, so callers must
   * follow this parameter order.
   */
  public ItemRowBinding(
    RelativeLayout leftPanel,
    AppCompatImageView icon,
    RelativeLayout contentPanel,
    TextView label
  ) {
    this.leftPanel = leftPanel;
    this.icon = icon;
    this.contentPanel = contentPanel;
    this.label = label;
  }

  /** The row's root view. */
  @Override
  public RelativeLayout getRoot() {
    return leftPanel;
  }
}
