/*
 * Holds the views of one catalogue service entry in final fields. The caller finds these views, so
 * the list code can fill texts and images without searching the layout each time. getRoot returns
 * the LinearLayout passed as root.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_services (one service of the catalogue).
 */
public final class ItemServicesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEstimation;

  @NonNull
  public final TextView tvInitial;

  @NonNull
  public final TextView tvOpd;

  @NonNull
  public final TextView tvOperationalHour;

  @NonNull
  public final TextView tvTitle;

  /**
   * Eleven views arrive from the caller in one call and are stored as given. All are plain fields,
   * so swapping two arguments of the same type, such as two TextViews, is not caught here.
   */
  public ItemServicesBinding(@NonNull LinearLayout root, @NonNull ImageView ivInfo, @NonNull ImageView ivService, @NonNull LinearLayout llInfo, @NonNull LinearLayout llParent, @NonNull TextView tvDescription, @NonNull TextView tvEstimation, @NonNull TextView tvInitial, @NonNull TextView tvOpd, @NonNull TextView tvOperationalHour, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivInfo = ivInfo;
    this.ivService = ivService;
    this.llInfo = llInfo;
    this.llParent = llParent;
    this.tvDescription = tvDescription;
    this.tvEstimation = tvEstimation;
    this.tvInitial = tvInitial;
    this.tvOpd = tvOpd;
    this.tvOperationalHour = tvOperationalHour;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
