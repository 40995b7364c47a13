/*
 * Gives typed access to the service-selection screen inside a SwipeRefreshLayout root. The screen
 * has a search field, a filter icon, a filter row with its list and a clear icon, the services
 * list, and an empty-state block with an image, title, detail text and reload button. inflate
 * creates the view tree from the layout resource and always finishes through bind, which also
 * serves an already inflated root. bind looks up eleven children in order and constructs the
 * binding only once all of them are found, so every public field is non-null for the life of the
 * instance.
 */
package com.valdevel.feature_quatatec_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

/** View binding of layout fragment_create_request_services (written like the generated ones: just the views the code reads). */
public final class FragmentCreateRequestServicesBinding implements ViewBinding {
  /**
   * The root is the SwipeRefreshLayout, so getRoot hands callers the refresh container directly
   * and no separate field exists for it.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivFilterService;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final ImageView ivClearFilter;

  @NonNull
  public final RecyclerView rvServices;

  /**
   * ivEmpty, tvEmptyTitle, tvEmptyDetail and btnEmptyReload are each searched from the root rather
   * than from llEmpty; if an id appears twice in the tree, the first match found is used.
   */
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvEmptyDetail;

  @NonNull
  public final Button btnEmptyReload;

  private FragmentCreateRequestServicesBinding(@NonNull SwipeRefreshLayout rootView, @NonNull EditText etSearch, @NonNull ImageView ivFilterService, @NonNull LinearLayout llFilter, @NonNull RecyclerView rvFilter, @NonNull ImageView ivClearFilter, @NonNull RecyclerView rvServices, @NonNull LinearLayout llEmpty, @NonNull ImageView ivEmpty, @NonNull TextView tvEmptyTitle, @NonNull TextView tvEmptyDetail, @NonNull Button btnEmptyReload) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivFilterService = ivFilterService;
    this.llFilter = llFilter;
    this.rvFilter = rvFilter;
    this.ivClearFilter = ivClearFilter;
    this.rvServices = rvServices;
    this.llEmpty = llEmpty;
    this.ivEmpty = ivEmpty;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvEmptyDetail = tvEmptyDetail;
    this.btnEmptyReload = btnEmptyReload;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateRequestServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateRequestServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; with attachToParent true the root is added
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_create_request_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateRequestServicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a failed lookup leaves it naming that view; with
      // tv_empty_title missing, for example, the eight views before it are found and the error
      // names tv_empty_title.
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_filter_service;
      ImageView ivFilterService = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterService == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.iv_clear_filter;
      ImageView ivClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivClearFilter == null) {
        break missingId;
      }

      id = R.id.rv_services;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_detail;
      TextView tvEmptyDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDetail == null) {
        break missingId;
      }

      id = R.id.btn_empty_reload;
      Button btnEmptyReload = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyReload == null) {
        break missingId;
      }

      // The cast to SwipeRefreshLayout runs only after all eleven children are found, so a
      // different root type fails here with ClassCastException.
      return new FragmentCreateRequestServicesBinding((SwipeRefreshLayout) rootView, etSearch, ivFilterService, llFilter, rvFilter, ivClearFilter, rvServices, llEmpty, ivEmpty, tvEmptyTitle, tvEmptyDetail, btnEmptyReload);
    }
    // Only reached through a break; getResourceName gives the package:id/name form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
