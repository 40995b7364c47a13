/*
 * Holds a button, two auto-complete text fields and a spinner that the caller supplies through the
 * constructor. There is no bind or inflate method, and the root is derived from the button's
 * parent instead of being stored.
 */
package app.binding2;

import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public final class FilterBinding implements binding.LayoutBinding {
  public final Button button;

  public final AppCompatAutoCompleteTextView autoCompleteFirst;

  public final AppCompatAutoCompleteTextView autoCompleteSecond;

  public final Spinner spinner;

  public FilterBinding(Button button, AppCompatAutoCompleteTextView appCompatAutoCompleteTextView,
      AppCompatAutoCompleteTextView appCompatAutoCompleteTextView2, Spinner spinner) {
    this.button = button;
    this.autoCompleteFirst = appCompatAutoCompleteTextView;
    this.autoCompleteSecond = appCompatAutoCompleteTextView2;
    this.spinner = spinner;
  }

  /** The layout root: the button, fields and spinner sit directly in it. */
  @Override
  public android.view.View getRoot() {
    // Returns null while the button has no parent.
    return (android.view.View) button.getParent();
  }
}
