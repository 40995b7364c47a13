/*
 * Gives typed access to the four child views of a LinearLayout-rooted screen. inflate creates the
 * layout and delegates to bind, which finds each view by id and fails fast on the first one
 * missing.
 */
package com.valdevel.feature_tax_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;

/**
 * Views of fragment_tax_invoice: the invoice web page, its progress bar and the offline container with its reload button.
 */
public final class FragmentTaxInvoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout containerOffline;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final WebView wvWidget;

  /**
   * Called only from bind once all four views are found; the two LinearLayout parameters, rootView
   * and containerOffline, can be swapped without a compile error.
   */
  private FragmentTaxInvoiceBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbLoading, @NonNull LinearLayout containerOffline, @NonNull Button btnReload, @NonNull WebView wvWidget) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.containerOffline = containerOffline;
    this.btnReload = btnReload;
    this.wvWidget = wvWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view is inflated unattached and added to parent only when attachToParent is true, before
   * bind reads it.
   */
  @NonNull
  public static FragmentTaxInvoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tax_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id is reported. If both btn_reload and wv_widget are absent, id
   * holds R.id.btn_reload when the block breaks, so that name appears in the exception.
   */
  @NonNull
  public static FragmentTaxInvoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }
      id = R.id.container_offline;
      LinearLayout containerOffline = ViewBindings.findChildViewById(rootView, id);
      if (containerOffline == null) {
        break missingId;
      }
      id = R.id.btn_reload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }
      id = R.id.wv_widget;
      WebView wvWidget = ViewBindings.findChildViewById(rootView, id);
      if (wvWidget == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentTaxInvoiceBinding((LinearLayout) rootView, pbLoading, containerOffline, btnReload, wvWidget);
    }
    // Resolves the failing id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
