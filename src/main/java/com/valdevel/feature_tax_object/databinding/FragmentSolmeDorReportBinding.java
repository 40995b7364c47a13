/*
 * Binds the views of a scroll-rooted report form to typed final fields, so callers never call
 * findViewById themselves. inflate builds the layout and passes its root to bind. bind looks up
 * each required child in a fixed order, binds the included tax-object section through
 * TaxObjectBinding.bind, and passes everything to the private constructor. The first missing view
 * stops binding with an exception, so a constructed instance always has every field set.
 */
package com.valdevel.feature_tax_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;
import app.binding2.TaxObjectBinding;

/**
 * Views of fragment_non_pbb_report that the code reads.
 */
public final class FragmentSolmeDorReportBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to ScrollView;
   * bind casts to this type, so the layout's root must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout guideContainer;

  @NonNull
  public final TextView tvTaxReport;

  @NonNull
  public final AppCompatAutoCompleteTextView etNopdReportSolmeDor;

  @NonNull
  public final ImageView ivRefreshOp;

  /**
   * A binding of an included section, built from the view found under tax_object_layout rather
   * than the view itself.
   */
  @NonNull
  public final TaxObjectBinding taxObjectLayout;

  @NonNull
  public final EditText etTotalIncome;

  @NonNull
  public final LinearLayout llTaxEstimation;

  @NonNull
  public final TextView tvTaxRates;

  @NonNull
  public final TextView tvTaxEstimation;

  @NonNull
  public final TextView tvDocument;

  @NonNull
  public final RecyclerView rvDocument;

  @NonNull
  public final CheckBox cbTermService;

  @NonNull
  public final Button btnReport;

  /**
   * Only bind calls this, and the arguments are positional. Four parameters are TextViews and two
   * are LinearLayouts, so reordering either the parameters or the call in bind still compiles but
   * attaches the wrong views.
   */
  private FragmentSolmeDorReportBinding(@NonNull ScrollView rootView, @NonNull LinearLayout guideContainer, @NonNull TextView tvTaxReport, @NonNull AppCompatAutoCompleteTextView etNopdReportSolmeDor, @NonNull ImageView ivRefreshOp, @NonNull TaxObjectBinding taxObjectLayout, @NonNull EditText etTotalIncome, @NonNull LinearLayout llTaxEstimation, @NonNull TextView tvTaxRates, @NonNull TextView tvTaxEstimation, @NonNull TextView tvDocument, @NonNull RecyclerView rvDocument, @NonNull CheckBox cbTermService, @NonNull Button btnReport) {
    this.rootView = rootView;
    this.guideContainer = guideContainer;
    this.tvTaxReport = tvTaxReport;
    this.etNopdReportSolmeDor = etNopdReportSolmeDor;
    this.ivRefreshOp = ivRefreshOp;
    this.taxObjectLayout = taxObjectLayout;
    this.etTotalIncome = etTotalIncome;
    this.llTaxEstimation = llTaxEstimation;
    this.tvTaxRates = tvTaxRates;
    this.tvTaxEstimation = tvTaxEstimation;
    this.tvDocument = tvDocument;
    this.rvDocument = rvDocument;
    this.cbTermService = cbTermService;
    this.btnReport = btnReport;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the parent still supplies layout parameters while the
   * view stays detached, then adds it to parent only when asked; bind runs last, after any
   * attaching.
   */
  @NonNull
  public static FragmentSolmeDorReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_non_pbb_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id in id before searching, so when a check fails and breaks out of the
   * missingId block, id still names the absent view. The lookups search rootView's descendants,
   * not rootView itself. Example: a layout lacking et_total_income passes the first five checks,
   * then breaks with id = R.id.et_total_income, and the throw below reports that resource's name.
   */
  @NonNull
  public static FragmentSolmeDorReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_container;
      LinearLayout guideContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideContainer == null) {
        break missingId;
      }
      id = R.id.tv_tax_report;
      TextView tvTaxReport = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxReport == null) {
        break missingId;
      }
      id = R.id.et_nopd_report_solme_dor;
      AppCompatAutoCompleteTextView etNopdReportSolmeDor = ViewBindings.findChildViewById(rootView, id);
      if (etNopdReportSolmeDor == null) {
        break missingId;
      }
      id = R.id.iv_refresh_op;
      ImageView ivRefreshOp = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshOp == null) {
        break missingId;
      }
      id = R.id.tax_object_layout;
      View taxObjectLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (taxObjectLayoutView == null) {
        break missingId;
      }
      // Runs only after the null check above, so the included binding always receives a view that
      // was found.
      TaxObjectBinding taxObjectLayout = TaxObjectBinding.bind(taxObjectLayoutView);
      id = R.id.et_total_income;
      EditText etTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (etTotalIncome == null) {
        break missingId;
      }
      id = R.id.ll_tax_estimation;
      LinearLayout llTaxEstimation = ViewBindings.findChildViewById(rootView, id);
      if (llTaxEstimation == null) {
        break missingId;
      }
      id = R.id.tv_tax_rates;
      TextView tvTaxRates = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxRates == null) {
        break missingId;
      }
      id = R.id.tv_tax_estimation;
      TextView tvTaxEstimation = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxEstimation == null) {
        break missingId;
      }
      id = R.id.tv_document;
      TextView tvDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvDocument == null) {
        break missingId;
      }
      id = R.id.rv_document;
      RecyclerView rvDocument = ViewBindings.findChildViewById(rootView, id);
      if (rvDocument == null) {
        break missingId;
      }
      id = R.id.cb_term_service;
      CheckBox cbTermService = ViewBindings.findChildViewById(rootView, id);
      if (cbTermService == null) {
        break missingId;
      }
      id = R.id.btn_report;
      Button btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }
      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the layout root is not a ScrollView.
      return new FragmentSolmeDorReportBinding((ScrollView) rootView, guideContainer, tvTaxReport, etNopdReportSolmeDor, ivRefreshOp, taxObjectLayout, etTotalIncome, llTaxEstimation, tvTaxRates, tvTaxEstimation, tvDocument, rvDocument, cbTermService, btnReport);
    }
    // getResourceName turns the numeric id into a package:type/entry name so the message says
    // which view is absent; only a break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
