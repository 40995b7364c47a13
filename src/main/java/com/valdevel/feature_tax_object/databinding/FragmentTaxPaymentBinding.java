/*
 * Binds twelve child views of a scroll-rooted form to typed fields. inflate creates the layout and
 * passes the root to bind, which looks each view up by id and stops at the first one missing,
 * throwing with that id's resource name. Otherwise bind builds the instance through the private
 * constructor. Four fields are AppCompatAutoCompleteTextView and two are plain EditText, so each
 * field's type fixes which widget API callers can use on it.
 */
package com.valdevel.feature_tax_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;

/**
 * Views of fragment_tax_payment: the inquiry fields of each tax type, the scan button and the search button.
 */
public final class FragmentTaxPaymentBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ScrollView; bind casts the inflated root to this type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvBillNumber;

  @NonNull
  public final LinearLayout llPbb;

  @NonNull
  public final AppCompatAutoCompleteTextView etPbbNop;

  @NonNull
  public final EditText etPbbYear;

  @NonNull
  public final AppCompatAutoCompleteTextView etSolmeDorOfficial;

  @NonNull
  public final LinearLayout llSolmeDorSelf;

  @NonNull
  public final AppCompatAutoCompleteTextView etSolmeDorSelfNopd;

  @NonNull
  public final EditText etSolmeDorSelfPeriode;

  @NonNull
  public final TextView tvSolmeDorSelfSearchNopd;

  @NonNull
  public final AppCompatAutoCompleteTextView etBphtb;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final Button btnSearch;

  /**
   * Only bind calls this. The four AppCompatAutoCompleteTextView parameters, the two EditText
   * ones, the two LinearLayouts and the two TextViews are each interchangeable to the compiler, so
   * argument order must match the parameter list exactly.
   */
  private FragmentTaxPaymentBinding(@NonNull ScrollView rootView, @NonNull TextView tvBillNumber, @NonNull LinearLayout llPbb, @NonNull AppCompatAutoCompleteTextView etPbbNop, @NonNull EditText etPbbYear, @NonNull AppCompatAutoCompleteTextView etSolmeDorOfficial, @NonNull LinearLayout llSolmeDorSelf, @NonNull AppCompatAutoCompleteTextView etSolmeDorSelfNopd, @NonNull EditText etSolmeDorSelfPeriode, @NonNull TextView tvSolmeDorSelfSearchNopd, @NonNull AppCompatAutoCompleteTextView etBphtb, @NonNull ImageView ivScan, @NonNull Button btnSearch) {
    this.rootView = rootView;
    this.tvBillNumber = tvBillNumber;
    this.llPbb = llPbb;
    this.etPbbNop = etPbbNop;
    this.etPbbYear = etPbbYear;
    this.etSolmeDorOfficial = etSolmeDorOfficial;
    this.llSolmeDorSelf = llSolmeDorSelf;
    this.etSolmeDorSelfNopd = etSolmeDorSelfNopd;
    this.etSolmeDorSelfPeriode = etSolmeDorSelfPeriode;
    this.tvSolmeDorSelfSearchNopd = tvSolmeDorSelfSearchNopd;
    this.etBphtb = etBphtb;
    this.ivScan = ivScan;
    this.btnSearch = btnSearch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so parent only provides layout parameters, adds the root to parent when
   * attachToParent is true, then binds it.
   */
  @NonNull
  public static FragmentTaxPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tax_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before each search so that, after a break out of missingId, it names the first
   * absent view in this order. Example: if et_pbb_year and et_bphtb are both missing, checks stop
   * at et_pbb_year, the fourth lookup, and only that name reaches the message.
   */
  @NonNull
  public static FragmentTaxPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_bill_number;
      TextView tvBillNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBillNumber == null) {
        break missingId;
      }
      id = R.id.ll_pbb;
      LinearLayout llPbb = ViewBindings.findChildViewById(rootView, id);
      if (llPbb == null) {
        break missingId;
      }
      id = R.id.et_pbb_nop;
      AppCompatAutoCompleteTextView etPbbNop = ViewBindings.findChildViewById(rootView, id);
      if (etPbbNop == null) {
        break missingId;
      }
      id = R.id.et_pbb_year;
      EditText etPbbYear = ViewBindings.findChildViewById(rootView, id);
      if (etPbbYear == null) {
        break missingId;
      }
      id = R.id.et_solme_dor_official;
      AppCompatAutoCompleteTextView etSolmeDorOfficial = ViewBindings.findChildViewById(rootView, id);
      if (etSolmeDorOfficial == null) {
        break missingId;
      }
      id = R.id.ll_solme_dor_self;
      LinearLayout llSolmeDorSelf = ViewBindings.findChildViewById(rootView, id);
      if (llSolmeDorSelf == null) {
        break missingId;
      }
      id = R.id.et_solme_dor_self_nopd;
      AppCompatAutoCompleteTextView etSolmeDorSelfNopd = ViewBindings.findChildViewById(rootView, id);
      if (etSolmeDorSelfNopd == null) {
        break missingId;
      }
      id = R.id.et_solme_dor_self_periode;
      EditText etSolmeDorSelfPeriode = ViewBindings.findChildViewById(rootView, id);
      if (etSolmeDorSelfPeriode == null) {
        break missingId;
      }
      id = R.id.tv_solme_dor_self_search_nopd;
      TextView tvSolmeDorSelfSearchNopd = ViewBindings.findChildViewById(rootView, id);
      if (tvSolmeDorSelfSearchNopd == null) {
        break missingId;
      }
      id = R.id.et_bphtb;
      AppCompatAutoCompleteTextView etBphtb = ViewBindings.findChildViewById(rootView, id);
      if (etBphtb == null) {
        break missingId;
      }
      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }
      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }
      // Reached only when all twelve lookups found a view; the cast throws ClassCastException
      // unless the layout root is a ScrollView.
      return new FragmentTaxPaymentBinding((ScrollView) rootView, tvBillNumber, llPbb, etPbbNop, etPbbYear, etSolmeDorOfficial, llSolmeDorSelf, etSolmeDorSelfNopd, etSolmeDorSelfPeriode, tvSolmeDorSelfSearchNopd, etBphtb, ivScan, btnSearch);
    }
    // getResourceName gives the package:type/entry form of the failing id, so the
    // NullPointerException says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
