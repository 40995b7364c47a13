package app.binding2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import app.tax.R;

public final class TwoListBinding implements binding.LayoutBinding {
  public final RecyclerView firstList;

  public final RecyclerView secondList;

  /**
   * The first argument becomes firstList and the second becomes secondList; swapping them still
   * compiles.
   */
  public TwoListBinding(RecyclerView recyclerView, RecyclerView recyclerView2) {
    this.firstList = recyclerView;
    this.secondList = recyclerView2;
  }

  /** The layout is the one view itself, so the root is the first field. */
  @Override
  public RecyclerView getRoot() {
    return firstList;
  }

  /** The layout is the one view itself, so both fields hold the root. */
  public static TwoListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    RecyclerView root = (RecyclerView) inflater.inflate(R.layout.item_bill_recap_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TwoListBinding(root, root);
  }

}
