/*
 * Binds one inbox row. inflate builds item_inbox and passes its root to bind, which casts that
 * root to LinearLayout for both rootView and inboxMain. bind then looks up the unread marker and
 * three text views by id. A binding is returned only when all four exist; otherwise the first
 * absent id is named in a NullPointerException.
 */
package app.databinding;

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
import app.R;

/**
 * View binding of one inbox row; the row itself is the click target.
 */
public final class ItemInboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of the root, set from the same cast in bind.
   */
  @NonNull
  public final LinearLayout inboxMain;

  @NonNull
  public final ImageView ivInboxUnread;

  @NonNull
  public final TextView tvInboxTitle;

  @NonNull
  public final TextView tvInboxDesc;

  @NonNull
  public final TextView tvInboxDateTime;

  private ItemInboxBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout inboxMain, @NonNull ImageView ivInboxUnread, @NonNull TextView tvInboxTitle, @NonNull TextView tvInboxDesc, @NonNull TextView tvInboxDateTime) {
    this.rootView = rootView;
    this.inboxMain = inboxMain;
    this.ivInboxUnread = ivInboxUnread;
    this.tvInboxTitle = tvInboxTitle;
    this.tvInboxDesc = tvInboxDesc;
    this.tvInboxDateTime = tvInboxDateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so nothing is attached and no parent supplies layout
   * params.
   */
  @NonNull
  public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; a missing one names its id in the exception.
   */
  @NonNull
  public static ItemInboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of another type fails here with ClassCastException, before any id lookup.
      LinearLayout inboxMain = (LinearLayout) rootView;
      // From here on, each id is stored before its search so that a break reports it.
      id = R.id.iv_inbox_unread;
      ImageView ivInboxUnread = ViewBindings.findChildViewById(rootView, id);
      if (ivInboxUnread == null) {
        break missingId;
      }
      id = R.id.tv_inbox_title;
      TextView tvInboxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInboxTitle == null) {
        break missingId;
      }
      id = R.id.tv_inbox_desc;
      TextView tvInboxDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInboxDesc == null) {
        break missingId;
      }
      id = R.id.tv_inbox_date_time;
      TextView tvInboxDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInboxDateTime == null) {
        break missingId;
      }
      return new ItemInboxBinding((LinearLayout) rootView, inboxMain, ivInboxUnread, tvInboxTitle, tvInboxDesc, tvInboxDateTime);
    }
    // Example: with tv_inbox_desc missing, iv_inbox_unread and tv_inbox_title were found and id is
    // R.id.tv_inbox_desc, whose resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
