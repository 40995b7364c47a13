/*
 * Keeps an EditText, a nested ScannerBinding, a RecyclerView and the SwipeRefreshLayout that
 * getRoot returns, all stored by the constructor without lookup or null checks.
 */
package app.binding;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import scanner.ScannerBinding;

public final class SearchRefreshBinding implements ViewBinding {
  public final EditText searchEdit;

  public final ScannerBinding stateView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * stateView is a whole nested binding, so its own views are reached through it rather than held
   * as fields here.
   */
  public SearchRefreshBinding(EditText searchEdit, ScannerBinding stateView,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    this.searchEdit = searchEdit;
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
