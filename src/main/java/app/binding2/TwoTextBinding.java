package app.binding2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tax.R;

public final class TwoTextBinding implements binding.LayoutBinding {
  public final TextView firstText;

  public final TextView secondText;

  /**
   * The first argument becomes firstText and the second becomes secondText; both are TextViews.
   */
  public TwoTextBinding(TextView textView, TextView textView2) {
    this.firstText = textView;
    this.secondText = textView2;
  }

  /** The layout is the one view itself, so the root is the first field. */
  @Override
  public TextView getRoot() {
    return firstText;
  }

  /** The layout is the one view itself, so both fields hold the root. */
  public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    TextView root = (TextView) inflater.inflate(R.layout.item_bill_recap_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TwoTextBinding(root, root);
  }

}
