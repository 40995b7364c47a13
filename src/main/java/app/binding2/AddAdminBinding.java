/*
 * Holds typed references to the views of one screen layout, built from its root by the static bind
 * method and then read through public final fields. bind looks up each required ID under the given
 * root in a fixed sequence. It stores most results, only checks some others for presence, casts
 * the root itself to SwipeRefreshLayout and hands the included block to TaxObjectBinding.bind. The
 * first absent ID ends the sequence with a NullPointerException that names that ID. Otherwise the
 * collected views go to the constructor in its own parameter order, and getRoot later returns the
 * same root view that bind received.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.play.core.assetpacks.CoroutineUtils;

public final class AddAdminBinding implements binding.LayoutBinding {
  public final Button addAdminButton;

  public final RelativeLayout addAdminLayout;

  public final Button addAdminEmailButton;

  public final LinearLayout adminLayout;

  public final RecyclerView adminListRecycler;

  public final EditText adminEmailEdit;

  public final ImageView billErrorImage;

  public final TextView billErrorText;

  public final LinearLayout billErrorLayout;

  public final LinearLayout billLoadingLayout;

  public final RecyclerView billRecycler;

  public final LinearLayout billSuccessLayout;

  public final ImageView closeAddAdminImage;

  public final TextView emptyActionText;

  public final LinearLayout emptyLayout;

  public final LinearLayout emptyLoadingLayout;

  public final TextView inquiryDownloadText;

  public final LinearLayout reportLayout;

  public final LinearLayout reportEmptyLayout;

  public final RecyclerView reportListRecycler;

  public final LinearLayout reportLoadingLayout;

  public final NestedScrollView parentScroll;

  /**
   * Not filled by a child lookup: bind stores the root view passed to it here, so this field and
   * getRoot are the same object.
   */
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Nested binding for the included block; its views are reached through it, for example
   * taxObject.nameText, not through fields of this class.
   */
  public final TaxObjectBinding taxObject;

  /**
   * Parameters are grouped by view type rather than by field order, so position decides the field:
   * the first Button becomes addAdminButton and the second addAdminEmailButton. Two arguments of
   * the same type can be swapped without a compile error, so a caller must keep the exact order
   * that bind uses.
   */
  public AddAdminBinding(Button button, Button button2, EditText editText, ImageView imageView,
      ImageView imageView2, LinearLayout linearLayout, LinearLayout linearLayout2,
      LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5,
      LinearLayout linearLayout6, LinearLayout linearLayout7, LinearLayout linearLayout8,
      LinearLayout linearLayout9, NestedScrollView nestedScrollView, RelativeLayout relativeLayout,
      RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3,
      SwipeRefreshLayout swipeRefreshLayout, TaxObjectBinding taxObjectBinding, TextView textView,
      TextView textView2, TextView textView3) {
    this.addAdminButton = button;
    this.addAdminEmailButton = button2;
    this.adminEmailEdit = editText;
    this.billErrorImage = imageView;
    this.closeAddAdminImage = imageView2;
    this.adminLayout = linearLayout;
    this.billErrorLayout = linearLayout2;
    this.billLoadingLayout = linearLayout3;
    this.billSuccessLayout = linearLayout4;
    this.emptyLayout = linearLayout5;
    this.emptyLoadingLayout = linearLayout6;
    this.reportLayout = linearLayout7;
    this.reportEmptyLayout = linearLayout8;
    this.reportLoadingLayout = linearLayout9;
    this.parentScroll = nestedScrollView;
    this.addAdminLayout = relativeLayout;
    this.billRecycler = recyclerView;
    this.adminListRecycler = recyclerView2;
    this.reportListRecycler = recyclerView3;
    this.refreshLayout = swipeRefreshLayout;
    this.taxObject = taxObjectBinding;
    this.billErrorText = textView;
    this.emptyActionText = textView2;
    this.inquiryDownloadText = textView3;
  }

  /**
   * Binds views that already exist under view and inflates nothing. Each step stores the ID in id
   * before the lookup. When a lookup returns null, the labelled break leaves the block with id
   * still holding that ID, and the code after the block turns it into the exception message. Order
   * decides only which absent ID is reported: if both btn_add_admin and rl_parent are absent,
   * btn_add_admin is named.
   */
  public static AddAdminBinding bind(View view) {
    int id;
    missingId: {
      id = ViewIds.btn_add_admin;
      Button addAdminButton = (Button) CoroutineUtils.findChildViewById(view, id);
      if (addAdminButton == null) {
        break missingId;
      }
      id = ViewIds.btn_add_admin_email;
      Button addAdminEmailButton = (Button) CoroutineUtils.findChildViewById(view, id);
      if (addAdminEmailButton == null) {
        break missingId;
      }
      id = ViewIds.et_admin_email;
      EditText adminEmailEdit = (EditText) CoroutineUtils.findChildViewById(view, id);
      if (adminEmailEdit == null) {
        break missingId;
      }
      // Only presence is checked here and the view is not kept in any field; the same holds for
      // every lookup below that is compared inline without a variable.
      id = ViewIds.iv_admin_empty;
      if ((ImageView) CoroutineUtils.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.iv_bill_error;
      ImageView billErrorImage = (ImageView) CoroutineUtils.findChildViewById(view, id);
      if (billErrorImage == null) {
        break missingId;
      }
      id = ViewIds.iv_close_add_admin;
      ImageView closeAddAdminImage = (ImageView) CoroutineUtils.findChildViewById(view, id);
      if (closeAddAdminImage == null) {
        break missingId;
      }
      id = ViewIds.iv_report_empty;
      if ((ImageView) CoroutineUtils.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.ll_admin;
      LinearLayout adminLayout = (LinearLayout) CoroutineUtils.findChildViewById(view, id);
      if (adminLayout == null) {
        break missingId;
      }
      id = ViewIds.ll_admin_empty;
      if ((LinearLayout) CoroutineUtils.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.ll_bill_error;
      LinearLayout billErrorLayout = (LinearLayout) CoroutineUtils.findChildViewById(view, id);
      if (billErrorLayout == null) {
        break missingId;
      }
      id = ViewIds.ll_bill_loading;
      LinearLayout billLoadingLayout = (LinearLayout) CoroutineUtils.findChildViewById(view, id);
      if (billLoadingLayout == null) {
        break missingId;
      }
      id = ViewIds.ll_bill_success;
      LinearLayout billSuccessLayout = (LinearLayout) CoroutineUtils.findChildViewById(view, id);
      if (billSuccessLayout == null) {
        break missingId;
      }
      id = ViewIds.ll_empty;
      LinearLayout emptyLayout = (LinearLayout) CoroutineUtils.findChildViewById(view, id);
      if (emptyLayout == null) {
        break missingId;
      }
      id = ViewIds.ll_empty_loading;
      LinearLayout emptyLoadingLayout = (LinearLayout) CoroutineUtils.findChildViewById(view, id);
      if (emptyLoadingLayout == null) {
        break missingId;
      }
      id = ViewIds.ll_form;
      if ((LinearLayout) CoroutineUtils.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.ll_report;
      LinearLayout reportLayout = (LinearLayout) CoroutineUtils.findChildViewById(view, id);
      if (reportLayout == null) {
        break missingId;
      }
      id = ViewIds.ll_report_empty;
      LinearLayout reportEmptyLayout = (LinearLayout) CoroutineUtils.findChildViewById(view, id);
      if (reportEmptyLayout == null) {
        break missingId;
      }
      id = ViewIds.ll_report_loading;
      LinearLayout reportLoadingLayout = (LinearLayout) CoroutineUtils.findChildViewById(view, id);
      if (reportLoadingLayout == null) {
        break missingId;
      }
      // The three animation views are required like the rest, but this binding does not expose
      // them.
      id = ViewIds.lv_bill_loading;
      if ((LottieAnimationView) CoroutineUtils.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.lv_empty_loading;
      if ((LottieAnimationView) CoroutineUtils.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.lv_loading;
      if ((LottieAnimationView) CoroutineUtils.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.nv_parent;
      NestedScrollView parentScroll = (NestedScrollView) CoroutineUtils.findChildViewById(view, id);
      if (parentScroll == null) {
        break missingId;
      }
      id = ViewIds.rl_add_admin;
      RelativeLayout addAdminLayout = (RelativeLayout) CoroutineUtils.findChildViewById(view, id);
      if (addAdminLayout == null) {
        break missingId;
      }
      id = ViewIds.rl_parent;
      if ((RelativeLayout) CoroutineUtils.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.rv_bill;
      RecyclerView billRecycler = (RecyclerView) CoroutineUtils.findChildViewById(view, id);
      if (billRecycler == null) {
        break missingId;
      }
      id = ViewIds.rv_list_admin;
      RecyclerView adminListRecycler = (RecyclerView) CoroutineUtils.findChildViewById(view, id);
      if (adminListRecycler == null) {
        break missingId;
      }
      id = ViewIds.rv_list_report;
      RecyclerView reportListRecycler = (RecyclerView) CoroutineUtils.findChildViewById(view, id);
      if (reportListRecycler == null) {
        break missingId;
      }
      // The root itself is the refresh layout, so it needs no lookup. If view is not a
      // SwipeRefreshLayout, this throws ClassCastException instead of the missing-view exception,
      // and only after every earlier ID was found.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view;
      id = ViewIds.taxObjectLayout;
      View taxObjectView = CoroutineUtils.findChildViewById(view, id);
      if (taxObjectView == null) {
        break missingId;
      }
      // The nested bind runs its own checks against the included view. An absent inner ID surfaces
      // as TaxObjectBinding's exception naming that inner ID, not taxObjectLayout, and the
      // included view must be a LinearLayout for its root cast to succeed.
      TaxObjectBinding taxObject = TaxObjectBinding.bind(taxObjectView);
      id = ViewIds.tv_admin_empty_detail;
      if ((TextView) CoroutineUtils.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.tv_admin_empty_title;
      if ((TextView) CoroutineUtils.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.tv_bill_error;
      TextView billErrorText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (billErrorText == null) {
        break missingId;
      }
      id = ViewIds.tv_empty_action;
      TextView emptyActionText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (emptyActionText == null) {
        break missingId;
      }
      id = ViewIds.tv_inquiry_download;
      TextView inquiryDownloadText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (inquiryDownloadText == null) {
        break missingId;
      }
      id = ViewIds.tv_report_empty_action;
      if ((TextView) CoroutineUtils.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.tv_report_empty_detail;
      if ((TextView) CoroutineUtils.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = ViewIds.tv_report_empty_title;
      if ((TextView) CoroutineUtils.findChildViewById(view, id) == null) {
        break missingId;
      }
      // Reached only when every lookup above succeeded; the arguments follow the constructor's
      // type-grouped order, not the field declaration order.
      return new AddAdminBinding(addAdminButton, addAdminEmailButton, adminEmailEdit,
          billErrorImage, closeAddAdminImage, adminLayout, billErrorLayout, billLoadingLayout,
          billSuccessLayout, emptyLayout, emptyLoadingLayout, reportLayout, reportEmptyLayout,
          reportLoadingLayout, parentScroll, addAdminLayout, billRecycler, adminListRecycler,
          reportListRecycler, refreshLayout, taxObject, billErrorText, emptyActionText,
          inquiryDownloadText);
    }
    // Runs only after a break, with id set to the first ID that was not found. getResourceName
    // yields the full resource name for the message and would itself throw
    // Resources.NotFoundException for an ID that is not a known resource.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /** The refresh layout is the root. */
  @Override
  public SwipeRefreshLayout getRoot() {
    return refreshLayout;
  }
}
