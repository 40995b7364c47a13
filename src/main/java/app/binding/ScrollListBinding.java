/*
 * Holds a LinearLayout root, a NestedScrollView and a RecyclerView, stored by the constructor as
 * given with no lookup; getRoot returns the LinearLayout.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ScrollListBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final NestedScrollView scrollView;

  public final RecyclerView recyclerView;

  /**
   * Nothing here ties the three views together; their nesting comes from whoever builds the
   * holder.
   */
  public ScrollListBinding(LinearLayout rootLayout, NestedScrollView scrollView,
      RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
  this.scrollView = scrollView;
  this.recyclerView = recyclerView;
  }

  /** The root layout. */
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
