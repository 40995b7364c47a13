package app.binding2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tax.R;

/**
 * Holds one LinearLayout and three text views. The text arguments fill textOne to textThree in
 * order.
 */
public final class ThreeTextBinding implements binding.LayoutBinding {
  public final LinearLayout linearLayout;

  public final TextView textOne;

  public final TextView textThree;

  public final TextView textTwo;

  // The second layout argument is not kept.
  public ThreeTextBinding(LinearLayout linearLayout, LinearLayout layout, TextView textView,
      TextView textView2, TextView textView3) {
    this.linearLayout = linearLayout;
    this.textOne = textView;
    this.textTwo = textView2;
    this.textThree = textView3;
  }

  /** The outer LinearLayout is the root. */
  @Override
  public LinearLayout getRoot() {
    return linearLayout;
  }

  /** An admin row (item_admin): the name, the e-mail and the remove action. */
  public static ThreeTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ThreeTextBinding(root, root, root.findViewById(R.id.tv_admin_remove),
        root.findViewById(R.id.tv_admin_email), root.findViewById(R.id.tv_admin_name));
  }
}
