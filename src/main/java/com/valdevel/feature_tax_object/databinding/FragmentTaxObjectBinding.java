/*
 * Binds twenty-seven child views and the root of a SwipeRefreshLayout-rooted screen to typed
 * fields. inflate creates the layout unattached and passes its root to bind. bind checks the child
 * ids in a fixed order, binds the included tax-object section through TaxObjectBinding.bind, and
 * hands everything to the private constructor. The root is exposed twice, through getRoot() and
 * swipeRefresh, as the same object. Any missing child aborts binding with a NullPointerException
 * naming its id, so a built instance never holds a null view.
 */
package com.valdevel.feature_tax_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;
import app.binding2.TaxObjectBinding;

/**
 * Views of fragment_tax_object that the code reads.
 */
public final class FragmentTaxObjectBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the same reference is also stored in swipeRefresh.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Not found by id: the constructor copies rootView into it, because findChildViewById searches
   * only below the root and could not return the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Binding of the included section, built from the view found under layout_tax_object.
   */
  @NonNull
  public final TaxObjectBinding layoutTaxObject;

  @NonNull
  public final LinearLayout layoutReport;

  @NonNull
  public final LinearLayout layoutReportMenu;

  @NonNull
  public final LinearLayout layoutReportInfo;

  @NonNull
  public final ProgressBar pbReport;

  @NonNull
  public final RecyclerView rvReport;

  @NonNull
  public final LinearLayout layoutReportEmpty;

  @NonNull
  public final LinearLayout layoutAdmin;

  @NonNull
  public final Button btnAddAdmin;

  @NonNull
  public final RecyclerView rvAdmin;

  @NonNull
  public final LinearLayout layoutAddAdmin;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final Button btnSubmitAdmin;

  @NonNull
  public final Button btnCancelAddAdmin;

  @NonNull
  public final LinearLayout layoutInquiry;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * Typed ProgressBar, unlike the LinearLayout fields beside it, so callers get ProgressBar
   * methods on it.
   */
  @NonNull
  public final ProgressBar layoutLoading;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RecyclerView rvInquiry;

  @NonNull
  public final Button btnDownloadRecap;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout layoutPaidBill;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout layoutPaidBillError;

  @NonNull
  public final ImageView ivPaidBillError;

  @NonNull
  public final TextView tvPaidBillError;

  @NonNull
  public final Button btnReload;

  /**
   * Only bind calls this, with arguments in the same order as the parameters. With thirteen
   * LinearLayout, five Button and three RecyclerView parameters, a swap between two of the same
   * type compiles and silently binds the wrong views. There is no swipeRefresh parameter: the root
   * argument fills both fields.
   */
  private FragmentTaxObjectBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TaxObjectBinding layoutTaxObject, @NonNull LinearLayout layoutReport, @NonNull LinearLayout layoutReportMenu, @NonNull LinearLayout layoutReportInfo, @NonNull ProgressBar pbReport, @NonNull RecyclerView rvReport, @NonNull LinearLayout layoutReportEmpty, @NonNull LinearLayout layoutAdmin, @NonNull Button btnAddAdmin, @NonNull RecyclerView rvAdmin, @NonNull LinearLayout layoutAddAdmin, @NonNull EditText etEmail, @NonNull Button btnSubmitAdmin, @NonNull Button btnCancelAddAdmin, @NonNull LinearLayout layoutInquiry, @NonNull LinearLayout loadingView, @NonNull ProgressBar layoutLoading, @NonNull LinearLayout contentView, @NonNull RecyclerView rvInquiry, @NonNull Button btnDownloadRecap, @NonNull LinearLayout emptyView, @NonNull LinearLayout layoutPaidBill, @NonNull LinearLayout errorView, @NonNull LinearLayout layoutPaidBillError, @NonNull ImageView ivPaidBillError, @NonNull TextView tvPaidBillError, @NonNull Button btnReload) {
    this.rootView = rootView;
    // Because this is assigned from rootView, changing the root type in the layout changes both
    // fields at once.
    this.swipeRefresh = rootView;
    this.layoutTaxObject = layoutTaxObject;
    this.layoutReport = layoutReport;
    this.layoutReportMenu = layoutReportMenu;
    this.layoutReportInfo = layoutReportInfo;
    this.pbReport = pbReport;
    this.rvReport = rvReport;
    this.layoutReportEmpty = layoutReportEmpty;
    this.layoutAdmin = layoutAdmin;
    this.btnAddAdmin = btnAddAdmin;
    this.rvAdmin = rvAdmin;
    this.layoutAddAdmin = layoutAddAdmin;
    this.etEmail = etEmail;
    this.btnSubmitAdmin = btnSubmitAdmin;
    this.btnCancelAddAdmin = btnCancelAddAdmin;
    this.layoutInquiry = layoutInquiry;
    this.loadingView = loadingView;
    this.layoutLoading = layoutLoading;
    this.contentView = contentView;
    this.rvInquiry = rvInquiry;
    this.btnDownloadRecap = btnDownloadRecap;
    this.emptyView = emptyView;
    this.layoutPaidBill = layoutPaidBill;
    this.errorView = errorView;
    this.layoutPaidBillError = layoutPaidBillError;
    this.ivPaidBillError = ivPaidBillError;
    this.tvPaidBillError = tvPaidBillError;
    this.btnReload = btnReload;
  }

  /**
   * Narrows ViewBinding's View return type to SwipeRefreshLayout so callers need no cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so parent only supplies layout parameters. It adds the root to
   * parent only when attachToParent is true, and binds it either way.
   */
  @NonNull
  public static FragmentTaxObjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tax_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup assigns id before searching, so a break out of missingId leaves id on the absent
   * view; the earliest absent id in this order is the one reported. Example: with
   * layout_tax_object present but layout_report missing, TaxObjectBinding.bind has already run
   * when the block breaks at the second check, and the message names layout_report.
   */
  @NonNull
  public static FragmentTaxObjectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets one exit path serve all twenty-seven checks: break skips the return
    // and falls through to the throw below.
    missingId: {
      id = R.id.layout_tax_object;
      // Looked up as a plain View because the included layout is wrapped by its own binding class
      // rather than a widget type.
      View layoutTaxObjectView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaxObjectView == null) {
        break missingId;
      }
      // Runs only after the null check above, so the included binding always gets a found view; it
      // runs before the remaining twenty-six checks.
      TaxObjectBinding layoutTaxObject = TaxObjectBinding.bind(layoutTaxObjectView);
      id = R.id.layout_report;
      LinearLayout layoutReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutReport == null) {
        break missingId;
      }
      id = R.id.layout_report_menu;
      LinearLayout layoutReportMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportMenu == null) {
        break missingId;
      }
      id = R.id.layout_report_info;
      LinearLayout layoutReportInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportInfo == null) {
        break missingId;
      }
      id = R.id.pb_report;
      ProgressBar pbReport = ViewBindings.findChildViewById(rootView, id);
      if (pbReport == null) {
        break missingId;
      }
      id = R.id.rv_report;
      RecyclerView rvReport = ViewBindings.findChildViewById(rootView, id);
      if (rvReport == null) {
        break missingId;
      }
      id = R.id.layout_report_empty;
      LinearLayout layoutReportEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportEmpty == null) {
        break missingId;
      }
      id = R.id.layout_admin;
      LinearLayout layoutAdmin = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdmin == null) {
        break missingId;
      }
      id = R.id.btn_add_admin;
      Button btnAddAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAdmin == null) {
        break missingId;
      }
      id = R.id.rv_admin;
      RecyclerView rvAdmin = ViewBindings.findChildViewById(rootView, id);
      if (rvAdmin == null) {
        break missingId;
      }
      id = R.id.layout_add_admin;
      LinearLayout layoutAddAdmin = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddAdmin == null) {
        break missingId;
      }
      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }
      id = R.id.btn_submit_admin;
      Button btnSubmitAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitAdmin == null) {
        break missingId;
      }
      id = R.id.btn_cancel_add_admin;
      Button btnCancelAddAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelAddAdmin == null) {
        break missingId;
      }
      id = R.id.layout_inquiry;
      LinearLayout layoutInquiry = ViewBindings.findChildViewById(rootView, id);
      if (layoutInquiry == null) {
        break missingId;
      }
      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.layout_loading;
      ProgressBar layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      id = R.id.rv_inquiry;
      RecyclerView rvInquiry = ViewBindings.findChildViewById(rootView, id);
      if (rvInquiry == null) {
        break missingId;
      }
      id = R.id.btn_download_recap;
      Button btnDownloadRecap = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadRecap == null) {
        break missingId;
      }
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.layout_paid_bill;
      LinearLayout layoutPaidBill = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaidBill == null) {
        break missingId;
      }
      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      id = R.id.layout_paid_bill_error;
      LinearLayout layoutPaidBillError = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaidBillError == null) {
        break missingId;
      }
      id = R.id.iv_paid_bill_error;
      ImageView ivPaidBillError = ViewBindings.findChildViewById(rootView, id);
      if (ivPaidBillError == null) {
        break missingId;
      }
      id = R.id.tv_paid_bill_error;
      TextView tvPaidBillError = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidBillError == null) {
        break missingId;
      }
      // btn_reload is checked last, so its absence is reported only when every earlier id was
      // found.
      id = R.id.btn_reload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }
      // Reached only when all twenty-seven lookups succeeded; the cast throws ClassCastException
      // unless the layout root is a SwipeRefreshLayout.
      return new FragmentTaxObjectBinding((SwipeRefreshLayout) rootView, layoutTaxObject, layoutReport, layoutReportMenu, layoutReportInfo, pbReport, rvReport, layoutReportEmpty, layoutAdmin, btnAddAdmin, rvAdmin, layoutAddAdmin, etEmail, btnSubmitAdmin, btnCancelAddAdmin, layoutInquiry, loadingView, layoutLoading, contentView, rvInquiry, btnDownloadRecap, emptyView, layoutPaidBill, errorView, layoutPaidBillError, ivPaidBillError, tvPaidBillError, btnReload);
    }
    // Resolves the numeric id to its package:type/entry resource name for the message; this runs
    // only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
