/*
 * Binds one row of the inquiry list. inflate creates the row from item_inquiry, optionally adds it
 * to a parent, and passes the root to bind. bind fetches eight children by id, from
 * container_layout down to look_text, and returns a binding only if all of them exist; otherwise
 * it throws and names the first missing id. The root itself is not looked up but cast to
 * LinearLayout, so a layout with another root type fails in the cast.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.tax.R;

/**
 * Views of item_inquiry, one row of the bill inquiry list.
 */
public final class InquiryItemBinding implements ViewBinding {
  /**
   * Same object the constructor receives as the cast root, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RelativeLayout taxIconLayout;

  @NonNull
  public final ImageView taxIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView opIdText;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView lookText;

  private InquiryItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerLayout, @NonNull RelativeLayout taxIconLayout, @NonNull ImageView taxIcon, @NonNull TextView nameText, @NonNull TextView opIdText, @NonNull TextView periodText, @NonNull TextView amountText, @NonNull TextView lookText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.taxIconLayout = taxIconLayout;
    this.taxIcon = taxIcon;
    this.nameText = nameText;
    this.opIdText = opIdText;
    this.periodText = periodText;
    this.amountText = amountText;
    this.lookText = lookText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InquiryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the row, not parent, while parent still provides layout
    // params.
    View root = inflater.inflate(R.layout.item_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InquiryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order; id always holds the id of the current search, and that id
    // is what the exception reports.
    missingId: {
      id = R.id.container_layout;
      // Null here means no descendant of rootView carries container_layout; rootView itself is not
      // checked.
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }
      id = R.id.tax_icon_layout;
      RelativeLayout taxIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxIconLayout == null) {
        break missingId;
      }
      id = R.id.tax_icon;
      ImageView taxIcon = ViewBindings.findChildViewById(rootView, id);
      if (taxIcon == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.op_id_text;
      TextView opIdText = ViewBindings.findChildViewById(rootView, id);
      if (opIdText == null) {
        break missingId;
      }
      id = R.id.period_text;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = R.id.look_text;
      TextView lookText = ViewBindings.findChildViewById(rootView, id);
      if (lookText == null) {
        break missingId;
      }
      // Only reached once all eight children were found, so every NonNull field is set.
      return new InquiryItemBinding((LinearLayout) rootView, containerLayout, taxIconLayout, taxIcon, nameText, opIdText, periodText, amountText, lookText);
    }
    // Example: if period_text is absent, the five lookups before it succeeded, id is
    // R.id.period_text, and the message ends in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
