/*
 * Holds typed references to fragment_registration under a ScrollView root: full name, email and
 * phone EditTexts, the llPassword LinearLayout, two TextInputEditText password fields, the
 * ivGoogle image and the btnRegister Button. inflate builds the view tree and passes its root to
 * bind. bind looks up all eight children and throws on the first missing one, so every field of a
 * returned instance is non-null.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.valdevel.feature_user.R;

/**
 * View binding of fragment_registration; the password block is shown only where passwords are used.
 */
public final class FragmentRegistrationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText tvFullName;

  @NonNull
  public final EditText tvEmail;

  @NonNull
  public final EditText tvPhoneNumber;

  /**
   * Found by its own id, separately from tvPassword and tvPasswordConfirmation; this binding does
   * not check how those views are nested.
   */
  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final TextInputEditText tvPassword;

  /**
   * Same TextInputEditText type as tvPassword; the binding holds the two separately and leaves any
   * comparison of their text to callers.
   */
  @NonNull
  public final TextInputEditText tvPasswordConfirmation;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final Button btnRegister;

  private FragmentRegistrationBinding(@NonNull ScrollView rootView, @NonNull EditText tvFullName, @NonNull EditText tvEmail, @NonNull EditText tvPhoneNumber, @NonNull LinearLayout llPassword, @NonNull TextInputEditText tvPassword, @NonNull TextInputEditText tvPasswordConfirmation, @NonNull ImageView ivGoogle, @NonNull Button btnRegister) {
    this.rootView = rootView;
    this.tvFullName = tvFullName;
    this.tvEmail = tvEmail;
    this.tvPhoneNumber = tvPhoneNumber;
    this.llPassword = llPassword;
    this.tvPassword = tvPassword;
    this.tvPasswordConfirmation = tvPasswordConfirmation;
    this.ivGoogle = ivGoogle;
    this.btnRegister = btnRegister;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so root layout_* attributes are not applied, and the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is used only for layout params; when attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; a missing one names its id in the exception.
   */
  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides the reported id. With both tv_phone_number and tv_password
    // missing, id still equals R.id.tv_phone_number at the break, so only that name appears.
    missingId: {
      id = R.id.tv_full_name;
      EditText tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }
      id = R.id.tv_email;
      EditText tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }
      id = R.id.tv_phone_number;
      EditText tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }
      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }
      id = R.id.tv_password;
      TextInputEditText tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }
      id = R.id.tv_password_confirmation;
      TextInputEditText tvPasswordConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordConfirmation == null) {
        break missingId;
      }
      id = R.id.iv_google;
      ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }
      // Root cast to ScrollView; a different root type raises ClassCastException here rather than
      // the missing-view exception.
      return new FragmentRegistrationBinding((ScrollView) rootView, tvFullName, tvEmail, tvPhoneNumber, llPassword, tvPassword, tvPasswordConfirmation, ivGoogle, btnRegister);
    }
    // getResourceName converts the failing int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
