/*
 * Groups a nested ScannerBinding, a RecyclerView and the SwipeRefreshLayout that getRoot returns;
 * the constructor stores all three as given, with no lookup or null check.
 */
package app.binding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import scanner.ScannerBinding;

public final class RecyclerRefreshBinding implements ViewBinding {
  public final ScannerBinding stateView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * stateView is held as a whole binding rather than a single view, so its own views are reached
   * through it.
   */
  public RecyclerRefreshBinding(ScannerBinding stateView, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout) {
    this.stateView = stateView;
  this.recyclerView = recyclerView;
  this.refreshLayout = refreshLayout;
  }

  /** The refresh layout is the root. */
  @Override
  public SwipeRefreshLayout getRoot() {
    return refreshLayout;
  }
}
