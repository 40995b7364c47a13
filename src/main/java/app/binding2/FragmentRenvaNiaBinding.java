/*
 * Gives callers typed, final references to the views of one inflated inquiry screen, so no code
 * has to look them up again. inflate builds the tree from fragment_tax_inquiry and hands its root
 * to bind. bind finds the nine required children by id in a fixed order. It either returns a
 * binding that holds all of them or stops at the first absent one and throws. The root must be a
 * LinearLayout because bind casts it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;

/**
 * Views of fragment_tax_inquiry (the bill inquiry list).
 */
public final class FragmentRenvaNiaBinding implements ViewBinding {
  /**
   * The root as inflated; getRoot returns it so the caller can attach or return the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final AppCompatAutoCompleteTextView etSearch;

  @NonNull
  public final TextView tvOpName;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final LinearLayout llTaxDetailTotalPayment;

  @NonNull
  public final TextView tvTaxDetailTotalPayment;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvBill;

  private FragmentRenvaNiaBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSearchTitle, @NonNull AppCompatAutoCompleteTextView etSearch, @NonNull TextView tvOpName, @NonNull Button btnSearch, @NonNull LinearLayout llTaxDetailTotalPayment, @NonNull TextView tvTaxDetailTotalPayment, @NonNull TextView tvDownload, @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvBill) {
    this.rootView = rootView;
    this.tvSearchTitle = tvSearchTitle;
    this.etSearch = etSearch;
    this.tvOpName = tvOpName;
    this.btnSearch = btnSearch;
    this.llTaxDetailTotalPayment = llTaxDetailTotalPayment;
    this.tvTaxDetailTotalPayment = tvTaxDetailTotalPayment;
    this.tvDownload = tvDownload;
    this.llEmpty = llEmpty;
    this.rvBill = rvBill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRenvaNiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the new root rather than the parent while
    // still using parent for layout params; attaching is done explicitly below so bind always
    // receives the inflated view.
    View root = inflater.inflate(R.layout.fragment_tax_inquiry, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRenvaNiaBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so breaking out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.tv_search_title;
      // findChildViewById searches rootView's descendants, not rootView itself, and yields null
      // when no view has the id.
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }
      id = R.id.et_search;
      AppCompatAutoCompleteTextView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }
      id = R.id.tv_op_name;
      TextView tvOpName = ViewBindings.findChildViewById(rootView, id);
      if (tvOpName == null) {
        break missingId;
      }
      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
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
      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }
      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }
      id = R.id.rv_bill;
      RecyclerView rvBill = ViewBindings.findChildViewById(rootView, id);
      if (rvBill == null) {
        break missingId;
      }
      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentRenvaNiaBinding((LinearLayout) rootView, tvSearchTitle, etSearch, tvOpName, btnSearch, llTaxDetailTotalPayment, tvTaxDetailTotalPayment, tvDownload, llEmpty, rvBill);
    }
    // Example: if only rv_bill is absent, the eight earlier lookups pass, id holds R.id.rv_bill,
    // and getResourceName turns it into the full package:id/rv_bill name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
