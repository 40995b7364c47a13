/*
 * Binds one activity card. inflate builds item_activity, attaching it to a parent only on request,
 * then calls bind. bind casts the root to CardView, which also becomes cvActivity, and looks up
 * the six text views by id. It returns a binding only when every one exists; the first missing
 * view stops the search and is reported by resource name in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * View binding of one activity row; the card itself is the click target.
 */
public final class ItemActivityBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final CardView cvActivity;

  @NonNull
  public final TextView tvActivityStatus;

  @NonNull
  public final TextView tvTransactionNumber;

  @NonNull
  public final TextView tvTransactionDate;

  @NonNull
  public final TextView tvActivityAction;

  @NonNull
  public final TextView tvActivityObject;

  @NonNull
  public final TextView tvActivityBill;

  private ItemActivityBinding(@NonNull CardView rootView, @NonNull CardView cvActivity, @NonNull TextView tvActivityStatus, @NonNull TextView tvTransactionNumber, @NonNull TextView tvTransactionDate, @NonNull TextView tvActivityAction, @NonNull TextView tvActivityObject, @NonNull TextView tvActivityBill) {
    this.rootView = rootView;
    this.cvActivity = cvActivity;
    this.tvActivityStatus = tvActivityStatus;
    this.tvTransactionNumber = tvTransactionNumber;
    this.tvTransactionDate = tvTransactionDate;
    this.tvActivityAction = tvActivityAction;
    this.tvActivityObject = tvActivityObject;
    this.tvActivityBill = tvActivityBill;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to build LayoutParams from,
   * and nothing is attached.
   */
  @NonNull
  public static ItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the call returns the card itself; the explicit addView below does
    // the attaching when asked.
    View root = inflater.inflate(R.layout.item_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; a missing one names its id in the exception.
   */
  @NonNull
  public static ItemActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException rather than the missing-id exception.
      CardView cvActivity = (CardView) rootView;
      id = R.id.tv_activity_status;
      // Searches the card's descendants; the card's own id is never matched here.
      TextView tvActivityStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityStatus == null) {
        break missingId;
      }
      id = R.id.tv_transaction_number;
      TextView tvTransactionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionNumber == null) {
        break missingId;
      }
      id = R.id.tv_transaction_date;
      TextView tvTransactionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionDate == null) {
        break missingId;
      }
      id = R.id.tv_activity_action;
      TextView tvActivityAction = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityAction == null) {
        break missingId;
      }
      id = R.id.tv_activity_object;
      TextView tvActivityObject = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityObject == null) {
        break missingId;
      }
      id = R.id.tv_activity_bill;
      TextView tvActivityBill = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityBill == null) {
        break missingId;
      }
      // Reached only when all six text views were found.
      return new ItemActivityBinding((CardView) rootView, cvActivity, tvActivityStatus, tvTransactionNumber, tvTransactionDate, tvActivityAction, tvActivityObject, tvActivityBill);
    }
    // Example: if tv_transaction_date is absent, the first two lookups passed, id holds
    // R.id.tv_transaction_date, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
