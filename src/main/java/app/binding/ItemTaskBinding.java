/*
 * Holds the views of one request row of the task list, so the adapter can set the row's number,
 * service type, status and description without further lookups; getRoot returns the outer
 * LinearLayout.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_task (one request in the list); root and layout are the same LinearLayout.
 */
public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvServiceType;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTaskNumber;

  /**
   * The caller finds every view and passes it in; this constructor only stores them.
   */
  public ItemTaskBinding(@NonNull LinearLayout root, @NonNull LinearLayout layout, @NonNull TextView tvDescription, @NonNull TextView tvServiceType, @NonNull TextView tvStatus, @NonNull TextView tvTaskNumber) {
    this.root = root;
    this.layout = layout;
    this.tvDescription = tvDescription;
    this.tvServiceType = tvServiceType;
    this.tvStatus = tvStatus;
    this.tvTaskNumber = tvTaskNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
