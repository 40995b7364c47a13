/*
 * Wraps a single RecyclerView supplied by the caller, which serves both as the exposed list and as
 * the layout root.
 */
package app.binding2;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding implements binding.LayoutBinding {
  public final RecyclerView recyclerView;

  public RecyclerBinding(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  /** The list is the whole layout. */
  @Override
  public RecyclerView getRoot() {
    return recyclerView;
  }
}
