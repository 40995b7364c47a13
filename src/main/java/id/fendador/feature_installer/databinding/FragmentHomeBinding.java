/*
 * View binding for fragment_home. bind looks up each required child by id inside a given root and
 * builds the holder only when all are found; otherwise it throws an exception naming the first
 * missing id. inflate inflates the layout and passes the root to bind. The constructor also copies
 * three section views into second fields, so code using either name reaches the same LinearLayout.
 */
package id.fendador.feature_installer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.feature_installer.R;

/**
 * Views of fragment_home. The menu sections are named two ways in the code: layoutMainMenu, layoutSecondaryMenu and
 * layoutOtherMenu are the same views as llGovServices, llTaxServices and llDailyServices.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the layout, cast in bind, so fragment_home's top view must be a LinearLayout or bind
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNotifNew;

  @NonNull
  public final ImageView ivSponsor;

  @NonNull
  public final LinearLayout llBlogNotFound;

  @NonNull
  public final LinearLayout llDailyServices;

  @NonNull
  public final LinearLayout llGovServices;

  @NonNull
  public final LinearLayout llKabkot;

  @NonNull
  public final LinearLayout llNews;

  @NonNull
  public final LinearLayout llTaxServices;

  @NonNull
  public final LinearLayout layoutContactMenu;

  /**
   * Typed as plain View, so any view type with id lv_loading binds here.
   */
  @NonNull
  public final View lvLoading;

  @NonNull
  public final RelativeLayout rlNotif;

  @NonNull
  public final RecyclerView rvBlog;

  @NonNull
  public final RecyclerView rvContactMenu;

  @NonNull
  public final RecyclerView rvMainMenu;

  @NonNull
  public final RecyclerView rvOtherMenu;

  @NonNull
  public final RecyclerView rvSecondaryMenu;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvInitial;

  @NonNull
  public final TextView tvKabkotName;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  /**
   * No view is looked up for this field; it is filled from the llGovServices argument, so hiding
   * it hides that section.
   */
  @NonNull
  public final LinearLayout layoutMainMenu;

  @NonNull
  public final LinearLayout layoutSecondaryMenu;

  @NonNull
  public final LinearLayout layoutOtherMenu;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every view
   * is found.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNotifNew, @NonNull ImageView ivSponsor, @NonNull LinearLayout llBlogNotFound, @NonNull LinearLayout llDailyServices, @NonNull LinearLayout llGovServices, @NonNull LinearLayout llKabkot, @NonNull LinearLayout llNews, @NonNull LinearLayout llTaxServices, @NonNull LinearLayout layoutContactMenu, @NonNull View lvLoading, @NonNull RelativeLayout rlNotif, @NonNull RecyclerView rvBlog, @NonNull RecyclerView rvContactMenu, @NonNull RecyclerView rvMainMenu, @NonNull RecyclerView rvOtherMenu, @NonNull RecyclerView rvSecondaryMenu, @NonNull TextView tvCopyright, @NonNull TextView tvInitial, @NonNull TextView tvKabkotName, @NonNull TextView tvMore, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivNotifNew = ivNotifNew;
    this.ivSponsor = ivSponsor;
    this.llBlogNotFound = llBlogNotFound;
    this.llDailyServices = llDailyServices;
    this.llGovServices = llGovServices;
    this.llKabkot = llKabkot;
    this.llNews = llNews;
    this.llTaxServices = llTaxServices;
    this.layoutContactMenu = layoutContactMenu;
    this.lvLoading = lvLoading;
    this.rlNotif = rlNotif;
    this.rvBlog = rvBlog;
    this.rvContactMenu = rvContactMenu;
    this.rvMainMenu = rvMainMenu;
    this.rvOtherMenu = rvOtherMenu;
    this.rvSecondaryMenu = rvSecondaryMenu;
    this.tvCopyright = tvCopyright;
    this.tvInitial = tvInitial;
    this.tvKabkotName = tvKabkotName;
    this.tvMore = tvMore;
    this.tvName = tvName;
    // The aliases take the constructor arguments instead of doing new lookups; swapping these
    // lines would swap which section each name controls.
    this.layoutMainMenu = llGovServices;
    this.layoutSecondaryMenu = llTaxServices;
    this.layoutOtherMenu = llDailyServices;
  }

  /**
   * Returns the same root view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller places the returned root.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated detached, so this call returns the layout root itself, which
    // bind needs; inflating it attached would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every required id on the root that was just inflated.
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids; lookups search the descendants of rootView.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Declared outside the block and set before each lookup, so after a break it still holds the
    // id that failed.
    int id;
    // Labeled block: every null lookup breaks out to the throw below, and the block itself always
    // ends in return.
    missingId: {
      // Lookups run in a fixed order; when several views are missing, only the first one in this
      // order is reported.
      id = R.id.iv_notif_new;
      ImageView ivNotifNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifNew == null) {
        break missingId;
      }
      id = R.id.iv_sponsor;
      ImageView ivSponsor = ViewBindings.findChildViewById(rootView, id);
      if (ivSponsor == null) {
        break missingId;
      }
      id = R.id.ll_blog_not_found;
      LinearLayout llBlogNotFound = ViewBindings.findChildViewById(rootView, id);
      if (llBlogNotFound == null) {
        break missingId;
      }
      id = R.id.ll_daily_services;
      LinearLayout llDailyServices = ViewBindings.findChildViewById(rootView, id);
      if (llDailyServices == null) {
        break missingId;
      }
      id = R.id.ll_gov_services;
      LinearLayout llGovServices = ViewBindings.findChildViewById(rootView, id);
      if (llGovServices == null) {
        break missingId;
      }
      id = R.id.ll_kabkot;
      LinearLayout llKabkot = ViewBindings.findChildViewById(rootView, id);
      if (llKabkot == null) {
        break missingId;
      }
      id = R.id.ll_news;
      LinearLayout llNews = ViewBindings.findChildViewById(rootView, id);
      if (llNews == null) {
        break missingId;
      }
      id = R.id.ll_tax_services;
      LinearLayout llTaxServices = ViewBindings.findChildViewById(rootView, id);
      if (llTaxServices == null) {
        break missingId;
      }
      id = R.id.layout_contact_menu;
      LinearLayout layoutContactMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactMenu == null) {
        break missingId;
      }
      id = R.id.lv_loading;
      View lvLoading = ViewBindings.findChildViewById(rootView, id);
      if (lvLoading == null) {
        break missingId;
      }
      id = R.id.rl_notif;
      RelativeLayout rlNotif = ViewBindings.findChildViewById(rootView, id);
      if (rlNotif == null) {
        break missingId;
      }
      id = R.id.rv_blog;
      RecyclerView rvBlog = ViewBindings.findChildViewById(rootView, id);
      if (rvBlog == null) {
        break missingId;
      }
      id = R.id.rv_contact_menu;
      RecyclerView rvContactMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvContactMenu == null) {
        break missingId;
      }
      id = R.id.rv_main_menu;
      RecyclerView rvMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMainMenu == null) {
        break missingId;
      }
      id = R.id.rv_other_menu;
      RecyclerView rvOtherMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvOtherMenu == null) {
        break missingId;
      }
      id = R.id.rv_secondary_menu;
      RecyclerView rvSecondaryMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondaryMenu == null) {
        break missingId;
      }
      id = R.id.tv_copyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }
      id = R.id.tv_initial;
      TextView tvInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvInitial == null) {
        break missingId;
      }
      id = R.id.tv_kabkot_name;
      TextView tvKabkotName = ViewBindings.findChildViewById(rootView, id);
      if (tvKabkotName == null) {
        break missingId;
      }
      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      // Reached only when all 21 lookups succeed; llGovServices, llTaxServices and llDailyServices
      // are each passed once and duplicated inside the constructor.
      return new FragmentHomeBinding((LinearLayout) rootView, ivNotifNew, ivSponsor, llBlogNotFound, llDailyServices, llGovServices, llKabkot, llNews, llTaxServices, layoutContactMenu, lvLoading, rlNotif, rvBlog, rvContactMenu, rvMainMenu, rvOtherMenu, rvSecondaryMenu, tvCopyright, tvInitial, tvKabkotName, tvMore, tvName);
    }
    // getResourceName gives the full resource name, so the message ends in something like
    // "id/tv_name".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required id therefore crashes at bind time rather than later at first
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
