/*
 * Maps the fragment_otp views to fields under a LinearLayout root: the etOtp input, TextViews for
 * the email line, the countdown, two resend options and a separator, the btnSendOtp Button and the
 * llResend LinearLayout. Both inflate overloads end in bind, which finds the eight children in
 * declaration order. It either returns a complete binding or throws naming the first absent id.
 */
package com.valdevel.feature_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_user.R;

/**
 * View binding of fragment_otp: the code field, the countdown and the resend choices.
 */
public final class FragmentOtpBinding implements ViewBinding {
  /**
   * Both the root and llResend are LinearLayouts; the root is the inflated view itself, while
   * llResend is found among its descendants by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final TextView tvOtpEmail;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvResendEmail;

  @NonNull
  public final TextView tvResendWa;

  @NonNull
  public final TextView tvSeparatedMethod;

  @NonNull
  public final Button btnSendOtp;

  @NonNull
  public final LinearLayout llResend;

  private FragmentOtpBinding(@NonNull LinearLayout rootView, @NonNull EditText etOtp, @NonNull TextView tvOtpEmail, @NonNull TextView tvCountdown, @NonNull TextView tvResendEmail, @NonNull TextView tvResendWa, @NonNull TextView tvSeparatedMethod, @NonNull Button btnSendOtp, @NonNull LinearLayout llResend) {
    this.rootView = rootView;
    this.etOtp = etOtp;
    this.tvOtpEmail = tvOtpEmail;
    this.tvCountdown = tvCountdown;
    this.tvResendEmail = tvResendEmail;
    this.tvResendWa = tvResendWa;
    this.tvSeparatedMethod = tvSeparatedMethod;
    this.btnSendOtp = btnSendOtp;
    this.llResend = llResend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the result is unattached and the
    // caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is passed even when attaching is wanted, so inflate returns the layout root rather
    // than parent, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; a missing one names its id in the exception.
   */
  @NonNull
  public static FragmentOtpBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block with id set to the failed view. For
    // example, an absent tv_resend_wa gives a message naming tv_resend_wa, and the lookups for
    // tv_separated_method, btn_send_otp and ll_resend are skipped.
    missingId: {
      id = R.id.et_otp;
      EditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }
      id = R.id.tv_otp_email;
      TextView tvOtpEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpEmail == null) {
        break missingId;
      }
      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }
      id = R.id.tv_resend_email;
      TextView tvResendEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvResendEmail == null) {
        break missingId;
      }
      id = R.id.tv_resend_wa;
      TextView tvResendWa = ViewBindings.findChildViewById(rootView, id);
      if (tvResendWa == null) {
        break missingId;
      }
      id = R.id.tv_separated_method;
      TextView tvSeparatedMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparatedMethod == null) {
        break missingId;
      }
      id = R.id.btn_send_otp;
      Button btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }
      id = R.id.ll_resend;
      LinearLayout llResend = ViewBindings.findChildViewById(rootView, id);
      if (llResend == null) {
        break missingId;
      }
      return new FragmentOtpBinding((LinearLayout) rootView, etOtp, tvOtpEmail, tvCountdown, tvResendEmail, tvResendWa, tvSeparatedMethod, btnSendOtp, llResend);
    }
    // Only reached after a break; the fixed prefix plus the resource name of id forms the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
