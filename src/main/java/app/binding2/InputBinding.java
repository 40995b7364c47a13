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

  /** The top of the hierarchy these views were inflated in (the layout root). */
  @Override
  public android.view.View getRoot() {
    return button.getRootView();
  }
}
