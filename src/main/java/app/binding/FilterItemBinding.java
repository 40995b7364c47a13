/*
 * Binds the views of an item_filter row. inflate creates the row from its layout resource, and
 * bind finds each needed child by id and wraps them in one object, or fails naming the first view
 * that is absent. Both inflate overloads end in bind, so every way in shares the same checks.
 * rootView and rootLayout hold the same row LinearLayout.
 */
package app.binding;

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
import id.fendador.agam.R;

/** View binding of layout item_filter (written like the generated ones: just the views the code reads). */
public final class FilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dividerView;

  @NonNull
  public final ImageView removeButton;

  private FilterItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull LinearLayout container, @NonNull TextView nameText, @NonNull TextView dividerView, @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.container = container;
    this.nameText = nameText;
    this.dividerView = dividerView;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, LayoutInflater drops the layout_ attributes of the layout's root, and
    // the row is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself rather than the parent, which bind
    // needs. When attachToParent is true the row is added afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so leaving the block early leaves id naming the view
    // that was not found. Views are checked in this order, so the first absent one is the one
    // reported. findChildViewById searches only below rootView.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      TextView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and used for both root fields; a root of any other type
      // makes this throw ClassCastException.
      return new FilterItemBinding((LinearLayout) rootView, (LinearLayout) rootView, container, nameText, dividerView, removeButton);
    }
    // This is reached only by a break. For example, if name_text is absent, id still holds
    // R.id.name_text and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
