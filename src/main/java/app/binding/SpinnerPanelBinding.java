/*
 * Holds a button, three LinearLayouts and four spinners passed to the constructor; getRoot derives
 * the root from the button's parent instead of storing it.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;

public final class SpinnerPanelBinding implements ViewBinding {
  public final Button button;

  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  public final LinearLayout thirdLayout;

  public final Spinner firstSpinner;

  public final Spinner secondSpinner;

  public final Spinner thirdSpinner;

  public final Spinner fourthSpinner;

  /**
   * Seven of the eight parameters come in same-typed runs, three layouts and four spinners, so the
   * argument order alone decides which field gets which view.
   */
  public SpinnerPanelBinding(Button button, LinearLayout firstLayout, LinearLayout secondLayout,
      LinearLayout thirdLayout, Spinner firstSpinner, Spinner secondSpinner, Spinner thirdSpinner,
      Spinner fourthSpinner) {
    this.button = button;
  this.firstLayout = firstLayout;
  this.secondLayout = secondLayout;
  this.thirdLayout = thirdLayout;
  this.firstSpinner = firstSpinner;
  this.secondSpinner = secondSpinner;
  this.thirdSpinner = thirdSpinner;
  this.fourthSpinner = fourthSpinner;
  }

  /** The layout root: the button and the three layouts sit directly in it (fragment_filter_services). */
  @Override
  public android.view.View getRoot() {
    // Returns null while the button has no parent.
    return (android.view.View) button.getParent();
  }
}
