/*
 * Gives typed access to the views of a layout whose root is a ScrollView, created by the static
 * bind method from an already inflated root. bind checks each required ID in turn, keeps every
 * result but one, casts the root last and hands everything to the constructor. The first absent ID
 * aborts with a NullPointerException carrying that ID's resource name.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdevel.feature_tax_object.R;

import com.valdevel.component_design.RasioImageView;
import com.google.android.play.core.assetpacks.CoroutineUtils;

public final class BarcodeBinding implements binding.LayoutBinding {
  /**
   * Private, unlike the other fields, so callers reach the root only through getRoot, which
   * returns it unchanged.
   */
  private final ScrollView rootView;

  public final RasioImageView barcodeImage;

  public final TextView barcodeText;

  public final TextView downloadText;

  public final TextView expiredDateText;

  public final TextView merchantNameText;

  public final TextView nmidText;

  public final TextView printedByText;

  public final LinearLayout qrisLayout;

  public final TextView reloadText;

  public final TextView taxBillNumberText;

  public final LinearLayout taxDetailBillLayout;

  public final TextView taxDetailBillNumberText;

  public final TextView taxDetailMainText;

  public final TextView taxDetailPenaltyFeeText;

  public final TextView taxDetailTotalPaymentText;

  /**
   * Parameters are grouped by type, so position decides the field: of the twelve TextViews, the
   * first becomes barcodeText and the twelfth becomes taxDetailTotalPaymentText, matching the
   * order in which bind passes them.
   */
  public BarcodeBinding(ScrollView rootView, RasioImageView rasioImageView, LinearLayout linearLayout,
      LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3,
      TextView textView4, TextView textView5, TextView textView6, TextView textView7,
      TextView textView8, TextView textView9, TextView textView10, TextView textView11,
      TextView textView12) {
    this.rootView = rootView;
    this.barcodeImage = rasioImageView;
    this.qrisLayout = linearLayout;
    this.taxDetailBillLayout = linearLayout2;
    this.barcodeText = textView;
    this.downloadText = textView2;
    this.expiredDateText = textView3;
    this.merchantNameText = textView4;
    this.nmidText = textView5;
    this.printedByText = textView6;
    this.reloadText = textView7;
    this.taxBillNumberText = textView8;
    this.taxDetailBillNumberText = textView9;
    this.taxDetailMainText = textView10;
    this.taxDetailPenaltyFeeText = textView11;
    this.taxDetailTotalPaymentText = textView12;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Works on a view that is already inflated. id is set before each lookup, so when a lookup
   * yields null the labelled break leaves id naming that view for the message built after the
   * block. The ID constants come from the R class of the module imported above.
   */
  public static BarcodeBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.iv_barcode;
      RasioImageView barcodeImage = (RasioImageView) CoroutineUtils.findChildViewById(view, id);
      if (barcodeImage == null) {
        break missingId;
      }
      id = R.id.ll_qris;
      LinearLayout qrisLayout = (LinearLayout) CoroutineUtils.findChildViewById(view, id);
      if (qrisLayout == null) {
        break missingId;
      }
      id = R.id.ll_tax_detail_bill_number;
      LinearLayout taxDetailBillLayout = (LinearLayout) CoroutineUtils.findChildViewById(view, id);
      if (taxDetailBillLayout == null) {
        break missingId;
      }
      id = R.id.tv_barcode_text;
      TextView barcodeText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (barcodeText == null) {
        break missingId;
      }
      id = R.id.tv_download;
      TextView downloadText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (downloadText == null) {
        break missingId;
      }
      id = R.id.tv_expired_date;
      TextView expiredDateText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (expiredDateText == null) {
        break missingId;
      }
      id = R.id.tv_merchant_name;
      TextView merchantNameText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (merchantNameText == null) {
        break missingId;
      }
      id = R.id.tv_nmid;
      TextView nmidText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (nmidText == null) {
        break missingId;
      }
      id = R.id.tv_printed_by;
      TextView printedByText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (printedByText == null) {
        break missingId;
      }
      id = R.id.tv_reload;
      TextView reloadText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (reloadText == null) {
        break missingId;
      }
      id = R.id.tv_tax_bill_number;
      TextView taxBillNumberText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (taxBillNumberText == null) {
        break missingId;
      }
      id = R.id.tv_tax_detail_bill_number;
      TextView taxDetailBillNumberText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (taxDetailBillNumberText == null) {
        break missingId;
      }
      id = R.id.tv_tax_detail_main;
      TextView taxDetailMainText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (taxDetailMainText == null) {
        break missingId;
      }
      id = R.id.tv_tax_detail_penalty_fee;
      TextView taxDetailPenaltyFeeText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (taxDetailPenaltyFeeText == null) {
        break missingId;
      }
      // Required by the layout, but not kept.
      id = R.id.tv_tax_detail_service_fee;
      // Its absence still fails the whole bind, even though the view is not passed on.
      if ((TextView) CoroutineUtils.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = R.id.tv_tax_detail_total_payment;
      TextView taxDetailTotalPaymentText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (taxDetailTotalPaymentText == null) {
        break missingId;
      }
      // The root must be a ScrollView.
      ScrollView rootView = (ScrollView) view;
      // Reached only when every lookup succeeded and the root cast did not throw; a root of
      // another type gives ClassCastException rather than the missing-view exception.
      return new BarcodeBinding(rootView, barcodeImage, qrisLayout, taxDetailBillLayout, barcodeText,
          downloadText, expiredDateText, merchantNameText, nmidText, printedByText, reloadText,
          taxBillNumberText, taxDetailBillNumberText, taxDetailMainText, taxDetailPenaltyFeeText,
          taxDetailTotalPaymentText);
    }
    // Reached only by a break. getResourceName turns the numeric id into a readable resource name,
    // so an absent tv_reload, for example, is reported by that name.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

}
