/*
 * Provides typed handles on fragment_login_with_password: email and password fields, terms and
 * forgot-password texts, the ivGoogle image, the btnLoginEmail Button and btnRegister, all under a
 * ScrollView root. Inflating and binding follow one chain: inflate, then an optional addView, then
 * bind. bind requires all seven children before it constructs anything, so a partial binding never
 * exists.
 */
package com.valdevel.feature_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.valdevel.feature_user.R;

/**
 * View binding of fragment_login_with_password.
 */
public final class FragmentLoginWithPasswordBinding implements ViewBinding {
  /**
   * The layout root, handed back by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText tvEmail;

  /**
   * Typed as the Material TextInputEditText rather than a plain EditText, so callers get that
   * class's API.
   */
  @NonNull
  public final TextInputEditText tvPassword;

  @NonNull
  public final TextView tvTermService;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final Button btnLoginEmail;

  /**
   * Declared as a TextView rather than a Button, so only TextView methods are available on it
   * without a cast.
   */
  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final TextView tvForgotPassword;

  private FragmentLoginWithPasswordBinding(@NonNull ScrollView rootView, @NonNull EditText tvEmail, @NonNull TextInputEditText tvPassword, @NonNull TextView tvTermService, @NonNull ImageView ivGoogle, @NonNull Button btnLoginEmail, @NonNull TextView btnRegister, @NonNull TextView tvForgotPassword) {
    this.rootView = rootView;
    this.tvEmail = tvEmail;
    this.tvPassword = tvPassword;
    this.tvTermService = tvTermService;
    this.ivGoogle = ivGoogle;
    this.btnLoginEmail = btnLoginEmail;
    this.btnRegister = btnRegister;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginWithPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWithPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_login_with_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; a missing one names its id in the exception.
   */
  @NonNull
  public static FragmentLoginWithPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so it always holds the view that failed. With
    // tv_password missing, the thrown message names tv_password, and the views from
    // tv_term_service onward are not looked up.
    missingId: {
      id = R.id.tv_email;
      EditText tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }
      id = R.id.tv_password;
      TextInputEditText tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }
      id = R.id.tv_term_service;
      TextView tvTermService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermService == null) {
        break missingId;
      }
      id = R.id.iv_google;
      ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }
      id = R.id.btn_login_email;
      Button btnLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginEmail == null) {
        break missingId;
      }
      id = R.id.btn_register;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }
      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }
      // Reached only when all seven lookups returned non-null; the root cast throws
      // ClassCastException if the layout root is not a ScrollView.
      return new FragmentLoginWithPasswordBinding((ScrollView) rootView, tvEmail, tvPassword, tvTermService, ivGoogle, btnLoginEmail, btnRegister, tvForgotPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
