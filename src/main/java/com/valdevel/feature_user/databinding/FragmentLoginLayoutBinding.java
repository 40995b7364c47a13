/*
 * Wraps the fragment_login_layout views under a ScrollView root: title and terms TextViews, the
 * etEmail field, the ivGoogleAccount image, three Buttons and the LinearLayout contentLayout.
 * Besides its own inflate path, its bind is also called on an included view by
 * FragmentLoginOnlyBinding, so the same eight ids must exist wherever this layout is included. All
 * eight children are required, and the instance is built only after every lookup succeeds.
 */
package com.valdevel.feature_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_user.R;

/**
 * View binding of fragment_login_layout: the email field, the three buttons, the account picker and the terms text.
 */
public final class FragmentLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView tvTermService;

  @NonNull
  public final ImageView ivGoogleAccount;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLoginPassword;

  @NonNull
  public final Button btnRegister;

  /**
   * Found by the id content_layout among the root's descendants; it is not the ScrollView root
   * itself.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private FragmentLoginLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView tvTitle, @NonNull EditText etEmail, @NonNull TextView tvTermService, @NonNull ImageView ivGoogleAccount, @NonNull Button btnLogin, @NonNull Button btnLoginPassword, @NonNull Button btnRegister, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.etEmail = etEmail;
    this.tvTermService = tvTermService;
    this.ivGoogleAccount = ivGoogleAccount;
    this.btnLogin = btnLogin;
    this.btnLoginPassword = btnLoginPassword;
    this.btnRegister = btnRegister;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no container to apply to, and attaching
    // is off, so the caller adds getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; a missing one names its id in the exception.
   */
  @NonNull
  public static FragmentLoginLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, from the title to contentLayout. The first null leaves id
    // pointing at that view and jumps past the return, so with btn_login missing the message names
    // btn_login even if later views are also absent.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }
      id = R.id.tv_term_service;
      TextView tvTermService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermService == null) {
        break missingId;
      }
      id = R.id.iv_google_account;
      ImageView ivGoogleAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleAccount == null) {
        break missingId;
      }
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }
      id = R.id.btn_login_password;
      Button btnLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginPassword == null) {
        break missingId;
      }
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // The root is cast to ScrollView, so a layout whose top element is another type fails here
      // with ClassCastException after all lookups succeed.
      return new FragmentLoginLayoutBinding((ScrollView) rootView, tvTitle, etEmail, tvTermService, ivGoogleAccount, btnLogin, btnLoginPassword, btnRegister, contentLayout);
    }
    // getResourceName turns the int id back into its package:type/entry name, for example one
    // ending in id/btn_register, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
