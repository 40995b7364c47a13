/*
 * Gives typed access to the views of the fragment_download_tax_inquiry layout, whose root is a
 * ScrollView. inflate builds the tree from that layout and passes its root to bind, and bind can
 * also be called on a tree built elsewhere. bind finds fifteen views by ID in a fixed order and
 * hands them to the private constructor, which stores them in final fields, so one binding always
 * refers to the one tree it was made from. If any ID is absent, bind throws instead of returning a
 * binding with gaps.
 */
package com.valdevel.feature_tax_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;

/**
 * Views of fragment_download_tax_inquiry (the bill recap).
 */
public final class FragmentDownloadRenvaNiaBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvPrintedAt;

  @NonNull
  public final TextView tvPrintedBy;

  @NonNull
  public final TextView tvTaxDetailOpType;

  @NonNull
  public final TextView tvTaxDetailOpId;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final TextView tvTaxDetailName;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final TextView tvTaxDetailAddress;

  @NonNull
  public final LinearLayout llSurface;

  @NonNull
  public final TextView tvTaxDetailSurface;

  @NonNull
  public final LinearLayout llBuilding;

  @NonNull
  public final TextView tvTaxDetailBuilding;

  @NonNull
  public final RecyclerView rvBills;

  @NonNull
  public final TextView tvTaxDetailTotalAllPayment;

  /**
   * Private, so bind is the only caller, and by then every argument has already been checked as
   * non-null.
   */
  private FragmentDownloadRenvaNiaBinding(@NonNull ScrollView rootView, @NonNull ImageView ivLogo, @NonNull TextView tvPrintedAt, @NonNull TextView tvPrintedBy, @NonNull TextView tvTaxDetailOpType, @NonNull TextView tvTaxDetailOpId, @NonNull LinearLayout llName, @NonNull TextView tvTaxDetailName, @NonNull LinearLayout llAddress, @NonNull TextView tvTaxDetailAddress, @NonNull LinearLayout llSurface, @NonNull TextView tvTaxDetailSurface, @NonNull LinearLayout llBuilding, @NonNull TextView tvTaxDetailBuilding, @NonNull RecyclerView rvBills, @NonNull TextView tvTaxDetailTotalAllPayment) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvPrintedAt = tvPrintedAt;
    this.tvPrintedBy = tvPrintedBy;
    this.tvTaxDetailOpType = tvTaxDetailOpType;
    this.tvTaxDetailOpId = tvTaxDetailOpId;
    this.llName = llName;
    this.tvTaxDetailName = tvTaxDetailName;
    this.llAddress = llAddress;
    this.tvTaxDetailAddress = tvTaxDetailAddress;
    this.llSurface = llSurface;
    this.tvTaxDetailSurface = tvTaxDetailSurface;
    this.llBuilding = llBuilding;
    this.tvTaxDetailBuilding = tvTaxDetailBuilding;
    this.rvBills = rvBills;
    this.tvTaxDetailTotalAllPayment = tvTaxDetailTotalAllPayment;
  }

  /**
   * Narrows ViewBinding.getRoot to ScrollView, so callers get the root with its real type and need
   * no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadRenvaNiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that parent only supplies layout parameters and inflate
    // returns the new root instead of parent; the step below does the attaching.
    View root = inflater.inflate(R.layout.fragment_download_tax_inquiry, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it; with
    // false, parent may be null and the root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadRenvaNiaBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block used as an early exit: every lookup writes its ID into id first, so a break
    // leaves id naming the view that was not found, and the lines after the block run only on that
    // failure.
    missingId: {
      // Lookups stop at the first absent view: if iv_logo is found but tv_printed_at is not, the
      // block is left with id equal to R.id.tv_printed_at and no later ID is searched.
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }
      id = R.id.tv_printed_at;
      TextView tvPrintedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintedAt == null) {
        break missingId;
      }
      id = R.id.tv_printed_by;
      TextView tvPrintedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintedBy == null) {
        break missingId;
      }
      id = R.id.tv_tax_detail_op_type;
      TextView tvTaxDetailOpType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDetailOpType == null) {
        break missingId;
      }
      id = R.id.tv_tax_detail_op_id;
      TextView tvTaxDetailOpId = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDetailOpId == null) {
        break missingId;
      }
      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }
      id = R.id.tv_tax_detail_name;
      TextView tvTaxDetailName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDetailName == null) {
        break missingId;
      }
      id = R.id.ll_address;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }
      id = R.id.tv_tax_detail_address;
      TextView tvTaxDetailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDetailAddress == null) {
        break missingId;
      }
      id = R.id.ll_surface;
      LinearLayout llSurface = ViewBindings.findChildViewById(rootView, id);
      if (llSurface == null) {
        break missingId;
      }
      id = R.id.tv_tax_detail_surface;
      TextView tvTaxDetailSurface = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDetailSurface == null) {
        break missingId;
      }
      id = R.id.ll_building;
      LinearLayout llBuilding = ViewBindings.findChildViewById(rootView, id);
      if (llBuilding == null) {
        break missingId;
      }
      id = R.id.tv_tax_detail_building;
      TextView tvTaxDetailBuilding = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDetailBuilding == null) {
        break missingId;
      }
      id = R.id.rv_bills;
      RecyclerView rvBills = ViewBindings.findChildViewById(rootView, id);
      if (rvBills == null) {
        break missingId;
      }
      id = R.id.tv_tax_detail_total_all_payment;
      TextView tvTaxDetailTotalAllPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDetailTotalAllPayment == null) {
        break missingId;
      }
      // Reached only after all fifteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new FragmentDownloadRenvaNiaBinding((ScrollView) rootView, ivLogo, tvPrintedAt, tvPrintedBy, tvTaxDetailOpType, tvTaxDetailOpId, llName, tvTaxDetailName, llAddress, tvTaxDetailAddress, llSurface, tvTaxDetailSurface, llBuilding, tvTaxDetailBuilding, rvBills, tvTaxDetailTotalAllPayment);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
