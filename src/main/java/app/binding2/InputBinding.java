package app.binding2;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public final class InputBinding implements binding.LayoutBinding {
  public final Button button;

  public final EditText editText;

  public final TextView textView;

  /**
   * Keeps the button, edit field and text view as given, with no lookup or null check.
   */
  public InputBinding(Button button, EditText editText, TextView textView) {
    this.button = button;
    this.editText = editText;
    this.textView = textView;
  }

  /** The layout root: the button, field and label sit directly in it. */
  @Override
  public android.view.View getRoot() {
    return (android.view.View) button.getParent();
  }
}
