/*
 * Binds the views of an item_queue_day cell. inflate creates the cell from its layout resource,
 * and bind pulls the card and the month, date and day texts out of it by id, stopping at the first
 * one that is absent. Every inflate goes through bind, and the same root LinearLayout fills both
 * root fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

/** View binding of layout item_queue_day (written like the generated ones: just the views the code reads). */
public final class QueueDayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dayText;

  private QueueDayItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull CardView card, @NonNull TextView monthText, @NonNull TextView dateText, @NonNull TextView dayText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.card = card;
    this.monthText = monthText;
    this.dateText = dateText;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueueDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated cell keeps no layout params from its root and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueDayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the cell and not the parent. Adding the cell
    // to the parent is done by hand when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_queue_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueueDayItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order with id set first, so the first absent view is the one whose id
    // survives the break. Only descendants of rootView are searched.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      // The cell's root must be a LinearLayout, or this cast throws ClassCastException.
      return new QueueDayItemBinding((LinearLayout) rootView, (LinearLayout) rootView, card, monthText, dateText, dayText);
    }
    // Only a break gets here. For instance, with card absent nothing else is looked up, and the
    // message names the resource of R.id.card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
