/*
 * Binds the views of one object group in the bill recap: its id and name texts, the list of its
 * bills and the total payment row. inflate builds the group from its layout resource, and bind
 * finds each child by id. bind returns one object, or throws with the name of the first view
 * missing. Only rootView keeps the root; there is no second root field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.tax.R;

/**
 * Views of item_inquiries_bill_recap, one object group of the bill recap.
 */
public final class BillRecapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTaxDetailOpId;

  @NonNull
  public final TextView tvTaxDetailOpName;

  @NonNull
  public final RecyclerView rvBills;

  @NonNull
  public final LinearLayout llTaxDetailTotalPayment;

  @NonNull
  public final TextView tvTaxDetailTotalPayment;

  private BillRecapBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTaxDetailOpId, @NonNull TextView tvTaxDetailOpName, @NonNull RecyclerView rvBills, @NonNull LinearLayout llTaxDetailTotalPayment, @NonNull TextView tvTaxDetailTotalPayment) {
    this.rootView = rootView;
    this.tvTaxDetailOpId = tvTaxDetailOpId;
    this.tvTaxDetailOpName = tvTaxDetailOpName;
    this.rvBills = rvBills;
    this.llTaxDetailTotalPayment = llTaxDetailTotalPayment;
    this.tvTaxDetailTotalPayment = tvTaxDetailTotalPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillRecapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the call returns the group's own view. The manual
    // addView that follows, when asked for, needs a non-null parent.
    View root = inflater.inflate(R.layout.item_inquiries_bill_recap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillRecapBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so that, once a lookup finds nothing, id names that
    // view. Only descendants of rootView are searched.
    missingId: {
      id = R.id.tv_tax_detail_op_id;
      TextView tvTaxDetailOpId = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDetailOpId == null) {
        break missingId;
      }
      id = R.id.tv_tax_detail_op_name;
      TextView tvTaxDetailOpName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDetailOpName == null) {
        break missingId;
      }
      // This binding sets no adapter on the RecyclerView it finds; filling it with bills is left
      // to the caller.
      id = R.id.rv_bills;
      RecyclerView rvBills = ViewBindings.findChildViewById(rootView, id);
      if (rvBills == null) {
        break missingId;
      }
      id = R.id.ll_tax_detail_total_payment;
      LinearLayout llTaxDetailTotalPayment = ViewBindings.findChildViewById(rootView, id);
      if (llTaxDetailTotalPayment == null) {
        break missingId;
      }
      id = R.id.tv_tax_detail_total_payment;
      TextView tvTaxDetailTotalPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDetailTotalPayment == null) {
        break missingId;
      }
      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new BillRecapBinding((LinearLayout) rootView, tvTaxDetailOpId, tvTaxDetailOpName, rvBills, llTaxDetailTotalPayment, tvTaxDetailTotalPayment);
    }
    // Example: if rv_bills is absent, the two text views are found, id stays R.id.rv_bills, and
    // the NullPointerException message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
