/*
 * Holds the views of a form layout, passed in through the constructor, including a nested
 * TaxObjectBinding for an included block. With no bind method here, the caller finds the views
 * itself and must keep the constructor's argument order. The root is not stored but derived from
 * the button's parent.
 */
package app.binding2;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class FormBinding implements binding.LayoutBinding {
  public final AppCompatAutoCompleteTextView autoCompleteText;

  public final Button button;

  public final MaterialCheckBox checkBox;

  public final EditText editText;

  public final ImageView imageView;

  public final LinearLayout layoutFirst;

  public final LinearLayout layoutSecond;

  public final LinearLayout layoutThird;

  public final RecyclerView recyclerView;

  public final TaxObjectBinding taxObject;

  public final TextView textFour;

  public final TextView textOne;

  public final TextView textThree;

  public final TextView textTwo;

  /**
   * Argument order differs from field order: the Button comes first, then the check box, then the
   * auto-complete field. The four TextViews map in order to textOne through textFour.
   */
  public FormBinding(Button button, MaterialCheckBox materialCheckBox,
      AppCompatAutoCompleteTextView appCompatAutoCompleteTextView, EditText editText,
      ImageView imageView, LinearLayout linearLayout, LinearLayout linearLayout2,
      LinearLayout linearLayout3, RecyclerView recyclerView, TaxObjectBinding taxObjectBinding,
      TextView textView, TextView textView2, TextView textView3, TextView textView4) {
    this.button = button;
    this.checkBox = materialCheckBox;
    this.autoCompleteText = appCompatAutoCompleteTextView;
    this.editText = editText;
    this.imageView = imageView;
    this.layoutFirst = linearLayout;
    this.layoutSecond = linearLayout2;
    this.layoutThird = linearLayout3;
    this.recyclerView = recyclerView;
    this.taxObject = taxObjectBinding;
    this.textOne = textView;
    this.textTwo = textView2;
    this.textThree = textView3;
    this.textFour = textView4;
  }

  /** The layout root: the submit button sits directly in it, below the form. */
  @Override
  public android.view.View getRoot() {
    // Cast from ViewParent; the result is null while the button is not attached to a parent.
    return (android.view.View) button.getParent();
  }
}
