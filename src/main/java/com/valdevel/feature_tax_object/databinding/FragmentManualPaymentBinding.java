/*
 * Gives typed access to the five views of the fragment_manual_payment layout, rooted at a
 * ScrollView: four TextViews and one WebView. Callers use inflate, or bind on an existing tree;
 * bind finds the views in declaration order and fails fast with the name of the first absent ID.
 */
package com.valdevel.feature_tax_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;

/**
 * Views of fragment_manual_payment: bill number and total, the payment instructions page and two links.
 */
public final class FragmentManualPaymentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvTaxBillNumber;

  @NonNull
  public final TextView tvBill;

  @NonNull
  public final TextView tvBillDetail;

  /**
   * The binding loads nothing into this WebView and changes none of its settings; that is up to
   * the caller.
   */
  @NonNull
  public final WebView wvManualPaymentMethod;

  @NonNull
  public final TextView tvTermAndCondition;

  private FragmentManualPaymentBinding(@NonNull ScrollView rootView, @NonNull TextView tvTaxBillNumber, @NonNull TextView tvBill, @NonNull TextView tvBillDetail, @NonNull WebView wvManualPaymentMethod, @NonNull TextView tvTermAndCondition) {
    this.rootView = rootView;
    this.tvTaxBillNumber = tvTaxBillNumber;
    this.tvBill = tvBill;
    this.tvBillDetail = tvBillDetail;
    this.wvManualPaymentMethod = wvManualPaymentMethod;
    this.tvTermAndCondition = tvTermAndCondition;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManualPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here even when asked, so inflate returns the new root; the branch below
    // attaches it and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_manual_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManualPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, searches, and breaks out on null; after a break, id holds the ID that was
    // missing, which the code below the block reports.
    missingId: {
      id = R.id.tv_tax_bill_number;
      TextView tvTaxBillNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxBillNumber == null) {
        break missingId;
      }
      id = R.id.tv_bill;
      TextView tvBill = ViewBindings.findChildViewById(rootView, id);
      if (tvBill == null) {
        break missingId;
      }
      id = R.id.tv_bill_detail;
      TextView tvBillDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDetail == null) {
        break missingId;
      }
      id = R.id.wv_manual_payment_method;
      WebView wvManualPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (wvManualPaymentMethod == null) {
        break missingId;
      }
      id = R.id.tv_term_and_condition;
      TextView tvTermAndCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermAndCondition == null) {
        break missingId;
      }
      // Reached only when all five views were found; rootView must be a ScrollView or the cast
      // throws.
      return new FragmentManualPaymentBinding((ScrollView) rootView, tvTaxBillNumber, tvBill, tvBillDetail, wvManualPaymentMethod, tvTermAndCondition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
