/*
 * Holds the 24 views of the main activity layout as public final fields. There is no inflate or
 * bind, so the caller finds every view and passes it in, and the constructor only stores the
 * arguments without checking them. getRoot hands back the RelativeLayout given as rootView.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;

/**
 * The views of activity_main, built by BaseAppActivity.createContentView (arguments in this order).
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * rootView is public here, so callers can reach it directly as well as through getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * bottomNavigation is the ChipNavigationBar of the chipnavigation library, not a platform view.
   */
  @NonNull
  public final ChipNavigationBar bottomNavigation;

  @NonNull
  public final FloatingActionButton fabBottom;

  @NonNull
  public final ImageView ivBottomSheet;

  @NonNull
  public final ImageView ivBottomSheetCancel;

  @NonNull
  public final ImageView ivPickMediaCamera;

  @NonNull
  public final LinearLayout llBottomSheet;

  @NonNull
  public final LinearLayout llBottomSheetAdditional;

  /**
   * llBottomSheetVoid is typed as a plain View, so LinearLayout methods need a cast.
   */
  @NonNull
  public final View llBottomSheetVoid;

  @NonNull
  public final LinearLayout llMainToolbar;

  @NonNull
  public final LinearLayout llPickMedia;

  @NonNull
  public final LinearLayout llPickMediaCamera;

  @NonNull
  public final LinearLayout llPickMediaFile;

  @NonNull
  public final LinearLayout llWizardUnderToolbar;

  @NonNull
  public final RelativeLayout rlBottomNavigation;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlMainFragment;

  @NonNull
  public final RelativeLayout rlParentActivity;

  @NonNull
  public final TextView tvBottomSheetDetail;

  @NonNull
  public final TextView tvBottomSheetTextActionNegative;

  @NonNull
  public final TextView tvBottomSheetTextActionPositive;

  @NonNull
  public final TextView tvBottomSheetTitle;

  @NonNull
  public final TextView tvPickMediaCamera;

  @NonNull
  public final TextView tvPickMediaClose;

  /**
   * Arguments are positional and many share a type (seven LinearLayouts, six TextViews, five
   * RelativeLayouts), so swapping two of the same type still compiles but wires the wrong view;
   * keep the order in step with the caller.
   */
  public ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ChipNavigationBar bottomNavigation, @NonNull FloatingActionButton fabBottom,
      @NonNull ImageView ivBottomSheet, @NonNull ImageView ivBottomSheetCancel,
      @NonNull ImageView ivPickMediaCamera, @NonNull LinearLayout llBottomSheet,
      @NonNull LinearLayout llBottomSheetAdditional, @NonNull View llBottomSheetVoid,
      @NonNull LinearLayout llMainToolbar, @NonNull LinearLayout llPickMedia,
      @NonNull LinearLayout llPickMediaCamera, @NonNull LinearLayout llPickMediaFile,
      @NonNull LinearLayout llWizardUnderToolbar, @NonNull RelativeLayout rlBottomNavigation,
      @NonNull RelativeLayout rlLoading, @NonNull RelativeLayout rlMainFragment,
      @NonNull RelativeLayout rlParentActivity, @NonNull TextView tvBottomSheetDetail,
      @NonNull TextView tvBottomSheetTextActionNegative,
      @NonNull TextView tvBottomSheetTextActionPositive, @NonNull TextView tvBottomSheetTitle,
      @NonNull TextView tvPickMediaCamera, @NonNull TextView tvPickMediaClose) {
    // @NonNull is only an annotation: nothing here rejects null, so a null argument is stored and
    // fails later when the field is used.
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fabBottom = fabBottom;
    this.ivBottomSheet = ivBottomSheet;
    this.ivBottomSheetCancel = ivBottomSheetCancel;
    this.ivPickMediaCamera = ivPickMediaCamera;
    this.llBottomSheet = llBottomSheet;
    this.llBottomSheetAdditional = llBottomSheetAdditional;
    this.llBottomSheetVoid = llBottomSheetVoid;
    this.llMainToolbar = llMainToolbar;
    this.llPickMedia = llPickMedia;
    this.llPickMediaCamera = llPickMediaCamera;
    this.llPickMediaFile = llPickMediaFile;
    this.llWizardUnderToolbar = llWizardUnderToolbar;
    this.rlBottomNavigation = rlBottomNavigation;
    this.rlLoading = rlLoading;
    this.rlMainFragment = rlMainFragment;
    this.rlParentActivity = rlParentActivity;
    this.tvBottomSheetDetail = tvBottomSheetDetail;
    this.tvBottomSheetTextActionNegative = tvBottomSheetTextActionNegative;
    this.tvBottomSheetTextActionPositive = tvBottomSheetTextActionPositive;
    this.tvBottomSheetTitle = tvBottomSheetTitle;
    this.tvPickMediaCamera = tvPickMediaCamera;
    this.tvPickMediaClose = tvPickMediaClose;
  }

  /**
   * Returns RelativeLayout rather than View, a covariant narrowing of ViewBinding.getRoot, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
