/*
 * Groups the views of a searchable, pull-to-refresh list: a text input, a recycler view, a
 * swipe-refresh layout and the linear layout that getRoot returns as the root.
 */
package app.ui.layouts;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binding.LayoutBinding;

public final class SearchListBinding implements LayoutBinding {

  public final LinearLayout container;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final EditText searchInput;

  /**
   * The search input comes before the root container, so the argument order differs from the field
   * order.
   */
  public SearchListBinding(
    EditText searchInput,
    LinearLayout container,
    RecyclerView recyclerView,
    SwipeRefreshLayout refreshLayout
  ) {
    this.searchInput = searchInput;
    this.container = container;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /** The container is the root. */
  @Override
  public LinearLayout getRoot() {
    return container;
  }
}
