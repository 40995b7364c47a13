/*
 * Holds two LinearLayouts and two texts given to the constructor and stores them unchecked;
 * getRoot returns firstLayout, and nothing stops both layout arguments from being the same view.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class InfoPanelBinding implements ViewBinding {
  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  public final TextView firstText;

  public final TextView secondText;

  /**
   * Both layout parameters share a type, so swapping them still compiles but changes which view
   * getRoot returns.
   */
  public InfoPanelBinding(LinearLayout firstLayout, LinearLayout secondLayout, TextView firstText,
      TextView secondText) {
    this.firstLayout = firstLayout;
  this.secondLayout = secondLayout;
  this.firstText = firstText;
  this.secondText = secondText;
  }

  /** The first layout is the root (FavoriteAdapter passes the row layout as both). */
  @Override
  public LinearLayout getRoot() {
    return firstLayout;
  }
}
