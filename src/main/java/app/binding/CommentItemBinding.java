/*
 * Holds the views of one comment row in final fields that are set once. These include a nested
 * RecyclerView for that comment's attachments. getRoot hands back the outer LinearLayout.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_comment; root and layout are the same LinearLayout.
 */
public final class CommentItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView attachmentsView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView deleteView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView jobView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView opdView;

  /**
   * The caller locates all nine views and passes them in. Nothing is found or checked here, and
   * each field keeps the exact object it was given.
   */
  public CommentItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout layout, @NonNull RecyclerView attachmentsView, @NonNull TextView dateView, @NonNull TextView deleteView, @NonNull TextView descriptionView, @NonNull TextView jobView, @NonNull TextView nameView, @NonNull TextView opdView) {
    this.root = root;
    this.layout = layout;
    this.attachmentsView = attachmentsView;
    this.dateView = dateView;
    this.deleteView = deleteView;
    this.descriptionView = descriptionView;
    this.jobView = jobView;
    this.nameView = nameView;
    this.opdView = opdView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
