/*
 * Gives typed access to the public search screen: a header, a ticket input, a captcha text with a
 * reload icon, a captcha input wrapped in a TextInputLayout, and a search button, all under a
 * LinearLayout root. inflate produces the view tree and always passes it on to bind, so both paths
 * share one set of checks. bind finds each child by id in turn and either returns a fully
 * populated instance or throws; it never returns a partial one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import id.fendador.agam.R;

/** View binding of layout fragment_content_public_search (written like the generated ones: just the views the code reads). */
public final class FragmentContentPublicSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final EditText etTicket;

  @NonNull
  public final TextView tvCaptcha;

  @NonNull
  public final ImageView ivReload;

  /**
   * The Material wrapper and the inner field etCaptcha are separate fields, and each is found by
   * its own id.
   */
  @NonNull
  public final TextInputLayout ilCaptcha;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final Button btnSearch;

  private FragmentContentPublicSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout, @NonNull EditText etTicket, @NonNull TextView tvCaptcha, @NonNull ImageView ivReload, @NonNull TextInputLayout ilCaptcha, @NonNull EditText etCaptcha, @NonNull Button btnSearch) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.etTicket = etTicket;
    this.tvCaptcha = tvCaptcha;
    this.ivReload = ivReload;
    this.ilCaptcha = ilCaptcha;
    this.etCaptcha = etCaptcha;
    this.btnSearch = btnSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentPublicSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentPublicSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added explicitly,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_content_public_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentPublicSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step overwrites id before the lookup, so if, say, iv_reload is missing, the three
      // earlier views are found and the exception names iv_reload.
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.et_ticket;
      EditText etTicket = ViewBindings.findChildViewById(rootView, id);
      if (etTicket == null) {
        break missingId;
      }

      id = R.id.tv_captcha;
      TextView tvCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptcha == null) {
        break missingId;
      }

      id = R.id.iv_reload;
      ImageView ivReload = ViewBindings.findChildViewById(rootView, id);
      if (ivReload == null) {
        break missingId;
      }

      id = R.id.il_captcha;
      TextInputLayout ilCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (ilCaptcha == null) {
        break missingId;
      }

      id = R.id.et_captcha;
      EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // The cast of rootView happens last, so a wrong root type shows up as a ClassCastException
      // only after every child lookup has succeeded.
      return new FragmentContentPublicSearchBinding((LinearLayout) rootView, headerLayout, etTicket, tvCaptcha, ivReload, ilCaptcha, etCaptcha, btnSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
