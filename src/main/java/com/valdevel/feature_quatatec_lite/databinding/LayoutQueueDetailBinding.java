/*
 * Binds layout_queue_detail, a block of ten views: seven TextViews, an ImageView, a plain View and
 * a Button. The two inflate overloads share one path into bind. bind looks up the ten views in
 * field order and throws a NullPointerException naming the first one absent. Every field is final
 * and set once, so code holding the binding may read any view without null checks.
 */
package com.valdevel.feature_quatatec_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

/** View binding of layout layout_queue_detail (written like the generated ones: just the views the code reads). */
public final class LayoutQueueDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvQueueServiceType;

  @NonNull
  public final ImageView ivQueueQr;

  @NonNull
  public final TextView tvQueueNumber;

  @NonNull
  public final TextView tvQueueDate;

  @NonNull
  public final TextView tvQueueSession;

  @NonNull
  public final TextView tvQueueDownload;

  @NonNull
  public final TextView tvQueueDownloadInfo;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup, and only View
   * methods are available on it.
   */
  @NonNull
  public final View vwQueueCancelInfo;

  @NonNull
  public final TextView tvQueueCancelInfo;

  @NonNull
  public final Button btnQueueCancel;

  private LayoutQueueDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQueueServiceType, @NonNull ImageView ivQueueQr, @NonNull TextView tvQueueNumber, @NonNull TextView tvQueueDate, @NonNull TextView tvQueueSession, @NonNull TextView tvQueueDownload, @NonNull TextView tvQueueDownloadInfo, @NonNull View vwQueueCancelInfo, @NonNull TextView tvQueueCancelInfo, @NonNull Button btnQueueCancel) {
    this.rootView = rootView;
    this.tvQueueServiceType = tvQueueServiceType;
    this.ivQueueQr = ivQueueQr;
    this.tvQueueNumber = tvQueueNumber;
    this.tvQueueDate = tvQueueDate;
    this.tvQueueSession = tvQueueSession;
    this.tvQueueDownload = tvQueueDownload;
    this.tvQueueDownloadInfo = tvQueueDownloadInfo;
    this.vwQueueCancelInfo = vwQueueCancelInfo;
    this.tvQueueCancelInfo = tvQueueCancelInfo;
    this.btnQueueCancel = btnQueueCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQueueDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, returning a root with no parent for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQueueDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps one path into bind for both cases.
    // addView needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_queue_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQueueDetailBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups share one pattern: id is set first, then a null result breaks out. For
    // example, if only btn_queue_cancel is absent, nine views are found, id is left at
    // R.id.btn_queue_cancel and the message names it.
    missingId: {
      id = R.id.tv_queue_service_type;
      TextView tvQueueServiceType = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueServiceType == null) {
        break missingId;
      }

      id = R.id.iv_queue_qr;
      ImageView ivQueueQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQueueQr == null) {
        break missingId;
      }

      id = R.id.tv_queue_number;
      TextView tvQueueNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueNumber == null) {
        break missingId;
      }

      id = R.id.tv_queue_date;
      TextView tvQueueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueDate == null) {
        break missingId;
      }

      id = R.id.tv_queue_session;
      TextView tvQueueSession = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueSession == null) {
        break missingId;
      }

      id = R.id.tv_queue_download;
      TextView tvQueueDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueDownload == null) {
        break missingId;
      }

      id = R.id.tv_queue_download_info;
      TextView tvQueueDownloadInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueDownloadInfo == null) {
        break missingId;
      }

      id = R.id.vw_queue_cancel_info;
      // Because the variable is a plain View, this lookup cannot fail on type. The other nine
      // throw ClassCastException if the view under their ID has a different class.
      View vwQueueCancelInfo = ViewBindings.findChildViewById(rootView, id);
      if (vwQueueCancelInfo == null) {
        break missingId;
      }

      id = R.id.tv_queue_cancel_info;
      TextView tvQueueCancelInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueCancelInfo == null) {
        break missingId;
      }

      id = R.id.btn_queue_cancel;
      Button btnQueueCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnQueueCancel == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. The compiler does not tell the
      // seven TextViews apart if two are swapped.
      return new LayoutQueueDetailBinding((LinearLayout) rootView, tvQueueServiceType, ivQueueQr, tvQueueNumber, tvQueueDate, tvQueueSession, tvQueueDownload, tvQueueDownloadInfo, vwQueueCancelInfo, tvQueueCancelInfo, btnQueueCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
