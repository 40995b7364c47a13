/*
 * Binds nine child views of a scroll-rooted form to typed fields. inflate creates the layout and
 * hands the root to bind, which finds each view by id in order and throws on the first one
 * missing, otherwise building the instance. Every text field, etNopd and etOpName included, is
 * typed TextView, so only TextView methods are available on them.
 */
package com.valdevel.feature_tax_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;

/**
 * Views of fragment_verification_non_pbb_report that the code reads.
 */
public final class FragmentVerificationSolmeDorReportBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ScrollView; bind casts the root to this type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView etNopd;

  @NonNull
  public final TextView etOpName;

  @NonNull
  public final TextView tvDocument;

  @NonNull
  public final RecyclerView rvDocument;

  @NonNull
  public final CheckBox cbTermService;

  @NonNull
  public final Button btnVerification;

  /**
   * Only bind calls this. Six consecutive TextView parameters mean a misordered call still
   * compiles but puts text in the wrong views.
   */
  private FragmentVerificationSolmeDorReportBinding(@NonNull ScrollView rootView, @NonNull TextView tvFullName, @NonNull TextView tvEmail, @NonNull TextView tvPhoneNumber, @NonNull TextView etNopd, @NonNull TextView etOpName, @NonNull TextView tvDocument, @NonNull RecyclerView rvDocument, @NonNull CheckBox cbTermService, @NonNull Button btnVerification) {
    this.rootView = rootView;
    this.tvFullName = tvFullName;
    this.tvEmail = tvEmail;
    this.tvPhoneNumber = tvPhoneNumber;
    this.etNopd = etNopd;
    this.etOpName = etOpName;
    this.tvDocument = tvDocument;
    this.rvDocument = rvDocument;
    this.cbTermService = cbTermService;
    this.btnVerification = btnVerification;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so parent only provides layout parameters, then attaches when asked and
   * binds.
   */
  @NonNull
  public static FragmentVerificationSolmeDorReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verification_non_pbb_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before looking up, so a break from missingId leaves id on the missing view.
   * Example: a layout without et_nopd stops at the fourth check and reports et_nopd even if later
   * ids are also absent.
   */
  @NonNull
  public static FragmentVerificationSolmeDorReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_full_name;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }
      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }
      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }
      id = R.id.et_nopd;
      TextView etNopd = ViewBindings.findChildViewById(rootView, id);
      if (etNopd == null) {
        break missingId;
      }
      id = R.id.et_op_name;
      TextView etOpName = ViewBindings.findChildViewById(rootView, id);
      if (etOpName == null) {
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
      id = R.id.btn_verification;
      Button btnVerification = ViewBindings.findChildViewById(rootView, id);
      if (btnVerification == null) {
        break missingId;
      }
      // All nine lookups found a view; the cast requires a ScrollView at the layout root.
      return new FragmentVerificationSolmeDorReportBinding((ScrollView) rootView, tvFullName, tvEmail, tvPhoneNumber, etNopd, etOpName, tvDocument, rvDocument, cbTermService, btnVerification);
    }
    // Resource name of the first missing id, in package:type/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
