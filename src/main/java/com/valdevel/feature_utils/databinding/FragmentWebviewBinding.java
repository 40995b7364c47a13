/*
 * Holds typed references to the views of the web page layout, all under a RelativeLayout root: the
 * WebView, a loading view with its progress bar, an error view, a no-internet layout and a button.
 * bind finds six children. The constructor stores button and progress a second time, as backButton
 * and progressBar, so each pair is one view with two names.
 */
package com.valdevel.feature_utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_utils.R;

/**
 * Views of fragment_webview (blog article, FAQ, terms, tax map, service page). backButton and progressBar are the
 * same views as button and progress.
 */
public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout layoutNoInternet;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView webView;

  /**
   * Not a separate view: the constructor assigns it from button, and it is never looked up.
   */
  @NonNull
  public final Button backButton;

  /**
   * The same object as progress; showing or hiding it through either name affects the one
   * ProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the six children are parameters; the two alias fields are filled from them.
   */
  private FragmentWebviewBinding(@NonNull RelativeLayout rootView, @NonNull Button button, @NonNull LinearLayout errorView, @NonNull LinearLayout layoutNoInternet, @NonNull LinearLayout loadingView, @NonNull ProgressBar progress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.button = button;
    this.errorView = errorView;
    this.layoutNoInternet = layoutNoInternet;
    this.loadingView = loadingView;
    this.progress = progress;
    this.webView = webView;
    this.backButton = button;
    this.progressBar = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent for its layout params but never attached here; addView below
    // does that when asked.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id on the missing view, as in the other
      // bindings.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      id = R.id.layout_no_internet;
      LinearLayout layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternet == null) {
        break missingId;
      }
      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      // The cast fails with ClassCastException when the root is not a RelativeLayout.
      return new FragmentWebviewBinding((RelativeLayout) rootView, button, errorView, layoutNoInternet, loadingView, progress, webView);
    }
    // The message carries the missing id's full resource name, for example one ending in
    // id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
