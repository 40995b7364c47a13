/*
 * Holds the twelve views of a screen with a button, a search field, three icons, two layouts, two
 * lists, a refresh layout and two texts. All are passed to the constructor and stored without
 * lookup or checks, and getRoot returns contentLayout.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class RefreshListBinding implements ViewBinding {
  public final Button actionButton;

  public final EditText searchEdit;

  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final ImageView thirdIcon;

  public final LinearLayout contentLayout;

  public final LinearLayout footerLayout;

  public final RecyclerView primaryList;

  public final RecyclerView secondaryList;

  public final SwipeRefreshLayout refreshLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Several parameters share a type: three ImageViews, two LinearLayouts, two RecyclerViews and
   * two TextViews. Arguments given in the wrong order still compile but bind fields to the wrong
   * views, so callers must follow the field order used here.
   */
  public RefreshListBinding(Button actionButton, EditText searchEdit, ImageView firstIcon,
      ImageView secondIcon, ImageView thirdIcon, LinearLayout contentLayout,
      LinearLayout footerLayout, RecyclerView primaryList, RecyclerView secondaryList,
      SwipeRefreshLayout refreshLayout, TextView titleText, TextView subtitleText) {
    this.actionButton = actionButton;
  this.searchEdit = searchEdit;
  this.firstIcon = firstIcon;
  this.secondIcon = secondIcon;
  this.thirdIcon = thirdIcon;
  this.contentLayout = contentLayout;
  this.footerLayout = footerLayout;
  this.primaryList = primaryList;
  this.secondaryList = secondaryList;
  this.refreshLayout = refreshLayout;
  this.titleText = titleText;
  this.subtitleText = subtitleText;
  }

  /** The content layout is the root. */
  @Override
  public LinearLayout getRoot() {
    return contentLayout;
  }
}
