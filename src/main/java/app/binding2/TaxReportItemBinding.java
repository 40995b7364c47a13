/*
 * Binds one tax report row. inflate builds item_tax_report and calls bind, which looks up the four
 * report views by id and throws on the first one that is absent. No container is looked up: the
 * root LinearLayout also serves as containerLayout, so a click listener set on either one lands on
 * the same view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;

/**
 * Views of item_tax_report that the code reads.
 */
public final class TaxReportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned from rootView in the constructor, never from a lookup.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView tvReportPeriod;

  @NonNull
  public final TextView tvReportDetail;

  @NonNull
  public final TextView tvReportStatus;

  @NonNull
  public final ImageView ivReportStatus;

  private TaxReportItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvReportPeriod, @NonNull TextView tvReportDetail, @NonNull TextView tvReportStatus, @NonNull ImageView ivReportStatus) {
    this.rootView = rootView;
    this.containerLayout = rootView;
    this.tvReportPeriod = tvReportPeriod;
    this.tvReportDetail = tvReportDetail;
    this.tvReportStatus = tvReportStatus;
    this.ivReportStatus = ivReportStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxReportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the returned view is the row; a true attachToParent then adds
    // it to a non-null parent.
    View root = inflater.inflate(R.layout.item_tax_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxReportItemBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in a fixed order; id tracks the current one so the exception below can name
    // it.
    missingId: {
      id = R.id.tv_report_period;
      TextView tvReportPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvReportPeriod == null) {
        break missingId;
      }
      id = R.id.tv_report_detail;
      TextView tvReportDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDetail == null) {
        break missingId;
      }
      id = R.id.tv_report_status;
      TextView tvReportStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReportStatus == null) {
        break missingId;
      }
      id = R.id.iv_report_status;
      ImageView ivReportStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivReportStatus == null) {
        break missingId;
      }
      // The constructor takes no container argument and reuses this cast root for both rootView
      // and containerLayout; the cast fails if the root is not a LinearLayout.
      return new TaxReportItemBinding((LinearLayout) rootView, tvReportPeriod, tvReportDetail, tvReportStatus, ivReportStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
