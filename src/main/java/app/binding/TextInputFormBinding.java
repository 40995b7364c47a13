/*
 * Holds a form made of a LinearLayout container, a button, two Material text inputs with one
 * TextInputLayout, an image and two texts. All are stored by the constructor without lookup or
 * checks, and getRoot returns the container.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class TextInputFormBinding implements ViewBinding {
  public final LinearLayout container;

  public final Button button;

  public final TextInputEditText nameInput;

  public final TextInputEditText detailInput;

  public final TextInputLayout inputLayout;

  public final ImageView imageView;

  public final TextView titleText;

  public final TextView messageText;

  /**
   * nameInput and detailInput share a type, as do titleText and messageText, so swapping either
   * pair compiles but crosses the fields. Only one TextInputLayout is held, and nothing here says
   * which input it wraps.
   */
  public TextInputFormBinding(LinearLayout container, Button button,
      TextInputEditText nameInput, TextInputEditText detailInput, TextInputLayout inputLayout,
      ImageView imageView, TextView titleText, TextView messageText) {
    this.container = container;
  this.button = button;
  this.nameInput = nameInput;
  this.detailInput = detailInput;
  this.inputLayout = inputLayout;
  this.imageView = imageView;
  this.titleText = titleText;
  this.messageText = messageText;
  }

  /** The container is the root. */
  @Override
  public LinearLayout getRoot() {
    return container;
  }
}
