/*
 * Holds the views of a layout whose root is a ScrollView, all supplied through the constructor.
 * The root is kept in a public field and is also returned by getRoot.
 */
package app.binding2;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SearchResultBinding implements binding.LayoutBinding {
  public final Button button;

  public final EditText editText;

  public final RecyclerView recyclerView;

  public final ScrollView rootView;

  public final SwipeRefreshLayout swipeRefresh;

  public final TextView textView;

  /**
   * The ScrollView parameter comes after the SwipeRefreshLayout, so the fifth argument becomes
   * rootView.
   */
  public SearchResultBinding(Button button, EditText editText, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout, ScrollView scrollView, TextView textView) {
    this.button = button;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefreshLayout;
    this.rootView = scrollView;
    this.textView = textView;
  }

  /** The root ScrollView. */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
