package app.binding2;

import androidx.recyclerview.widget.RecyclerView;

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

}
