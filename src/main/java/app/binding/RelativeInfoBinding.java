/*
 * Wraps one ticket-history row. inflate builds it from item_ticket_history, and bind finds three
 * texts and throws if any is missing. Each text is stored twice, once as first, second or third
 * and once under a tv name, and both fields point at the same view, so setting text through either
 * name changes the same row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

public final class RelativeInfoBinding implements ViewBinding {
  public final RelativeLayout rootLayout;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  /** The same three texts under the names TicketHistoryAdapter reads: division, job, date. */
  public final TextView tvOfficerDivision;

  public final TextView tvOfficerJob;

  public final TextView tvDate;

  public RelativeInfoBinding(RelativeLayout rootLayout, TextView firstText, TextView secondText,
      TextView thirdText) {
    this.rootLayout = rootLayout;
  this.firstText = firstText;
  this.secondText = secondText;
  this.thirdText = thirdText;
    this.tvOfficerDivision = firstText;
    this.tvOfficerJob = secondText;
    this.tvDate = thirdText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * attachToParent false lets the parent supply layout params without attaching; the row is added
   * by hand only when asked.
   */
  public static RelativeInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ticket_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order fixes the mapping: division becomes firstText, job becomes secondText and
   * date becomes thirdText. The root is cast to RelativeLayout, and a root of another type throws
   * ClassCastException.
   */
  public static RelativeInfoBinding bind(View rootView) {
    TextView division = ViewBindings.findChildViewById(rootView, R.id.tv_officer_division);
    TextView job = ViewBindings.findChildViewById(rootView, R.id.tv_officer_job);
    TextView date = ViewBindings.findChildViewById(rootView, R.id.tv_date);
    if (division == null || job == null || date == null) {
      throw new NullPointerException("Missing required view in item_ticket_history");
    }
    return new RelativeInfoBinding((RelativeLayout) rootView, division, job, date);
  }
}
