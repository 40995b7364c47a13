/*
 * Binds the views of an item_notification row. inflate builds the row from its layout resource and
 * hands it to bind. bind finds the container, title, date, description and read-marker views below
 * the row's root and returns them in one object, or fails with the name of the first one that is
 * missing. Both root fields refer to the same LinearLayout.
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

/** View binding of layout item_notification (written like the generated ones: just the views the code reads). */
public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ImageView ivIsread;

  private NotificationItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull LinearLayout container, @NonNull TextView tvTitle, @NonNull TextView tvDate, @NonNull TextView tvDescription, @NonNull ImageView ivIsread) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.container = container;
    this.tvTitle = tvTitle;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.ivIsread = ivIsread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the layout's root are not applied and the row
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the row itself. The optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById looks only among rootView's descendants. id is updated before every
    // lookup, so a break leaves in it the id that failed.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // This view is checked last, so its absence is reported only when the four earlier views are
      // all present.
      id = R.id.iv_isread;
      ImageView ivIsread = ViewBindings.findChildViewById(rootView, id);
      if (ivIsread == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the layout's root is another
      // kind of view.
      return new NotificationItemBinding((LinearLayout) rootView, (LinearLayout) rootView, container, tvTitle, tvDate, tvDescription, ivIsread);
    }
    // Example: a layout lacking tv_date breaks out with id equal to R.id.tv_date, and the
    // exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
