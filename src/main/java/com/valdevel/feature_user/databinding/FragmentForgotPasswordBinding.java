/*
 * Gives typed access to the fragment_forgot_password views: a LinearLayout root, the EditText
 * tv_email, the ImageView iv_google and the Button btn_login_email. Every inflate ends the same
 * way: inflate with attach disabled, an optional manual addView, then bind, which resolves the
 * three children in a fixed order before it builds the instance.
 */
package com.valdevel.feature_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_user.R;

/**
 * View binding of fragment_forgot_password.
 */
public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText tvEmail;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final Button btnLoginEmail;

  private FragmentForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText tvEmail, @NonNull ImageView ivGoogle, @NonNull Button btnLoginEmail) {
    this.rootView = rootView;
    this.tvEmail = tvEmail;
    this.ivGoogle = ivGoogle;
    this.btnLoginEmail = btnLoginEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly; the
    // one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; a missing one names its id in the exception.
   */
  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the view it tried, so only the first
    // missing view is reported. For example, if tv_email exists but iv_google does not, the
    // message names iv_google and btn_login_email is never checked.
    missingId: {
      id = R.id.tv_email;
      EditText tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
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
      return new FragmentForgotPasswordBinding((LinearLayout) rootView, tvEmail, ivGoogle, btnLoginEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
