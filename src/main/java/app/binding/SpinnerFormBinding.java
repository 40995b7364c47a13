/*
 * Holds a submit button, three spinners and three texts given to the constructor. No root is
 * stored, so getRoot reaches it as the submit button's parent.
 */
package app.binding;

import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SpinnerFormBinding implements ViewBinding {
  public final Button submitButton;

  public final Spinner firstSpinner;

  public final Spinner secondSpinner;

  public final Spinner thirdSpinner;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  /**
   * The spinners share a type, as do the texts, so the argument order alone decides which field
   * gets which view.
   */
  public SpinnerFormBinding(Button submitButton, Spinner firstSpinner, Spinner secondSpinner,
      Spinner thirdSpinner, TextView firstText, TextView secondText, TextView thirdText) {
    this.submitButton = submitButton;
  this.firstSpinner = firstSpinner;
  this.secondSpinner = secondSpinner;
  this.thirdSpinner = thirdSpinner;
  this.firstText = firstText;
  this.secondText = secondText;
  this.thirdText = thirdText;
  }

  /** The layout root: the button, spinners and texts sit directly in it. */
  @Override
  public android.view.View getRoot() {
    // This depends on the button being attached. Before it has a parent, getParent gives null, and
    // so does getRoot.
    return (android.view.View) submitButton.getParent();
  }
}
