/*
 * Binds one payment-method row. inflate builds item_payment_method and hands the root to bind,
 * which looks up five children by id and returns a binding only when all five exist. The first
 * absent child ends the search, and its resource name goes into a NullPointerException. The root
 * is cast to LinearLayout and kept for getRoot.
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
import app.tax.R;

/**
 * Views of item_payment_method, one row of the payment-method list.
 */
public final class PaymentMethodItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView methodText;

  @NonNull
  public final TextView descText;

  /**
   * Typed as plain View, so whatever view class carries divider_view in the layout binds without a
   * cast.
   */
  @NonNull
  public final View dividerView;

  private PaymentMethodItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerLayout, @NonNull ImageView iconView, @NonNull TextView methodText, @NonNull TextView descText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.iconView = iconView;
    this.methodText = methodText;
    this.descText = descText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the row itself; attachToParent true then adds it to parent,
    // which must not be null.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search so that a break reports the id just tried.
    missingId: {
      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.method_text;
      TextView methodText = ViewBindings.findChildViewById(rootView, id);
      if (methodText == null) {
        break missingId;
      }
      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      return new PaymentMethodItemBinding((LinearLayout) rootView, containerLayout, iconView, methodText, descText, dividerView);
    }
    // Example: with desc_text missing, container_layout, icon_view and method_text were found, id
    // is R.id.desc_text, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
