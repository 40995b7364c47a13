/*
 * Binds the profile screen: inflate inflates fragment_profile, and bind looks up the name,
 * initial, email and phone texts, the profile, my-request, privacy, reset-password, FAQ, feedback
 * and logout rows, and vwResetPassword, then passes all twelve to the private constructor. Callers
 * get the views only through this class, and the root only through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

/**
 * View binding of fragment_profile: the user header and the account rows.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Typed ScrollView, so getRoot gives callers the scroll container without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvInitial;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final LinearLayout llProfile;

  @NonNull
  public final LinearLayout llMyRequest;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llResetPassword;

  @NonNull
  public final LinearLayout llFaq;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llLogout;

  /**
   * vwResetPassword is a plain View, so only View methods such as setVisibility apply to it
   * without a cast.
   */
  @NonNull
  public final View vwResetPassword;

  /**
   * Private, so a binding can only come from bind, which returns one only after every field was
   * found.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull TextView tvFullName, @NonNull TextView tvInitial, @NonNull TextView tvEmail, @NonNull TextView tvPhoneNumber, @NonNull LinearLayout llProfile, @NonNull LinearLayout llMyRequest, @NonNull LinearLayout llPrivacy, @NonNull LinearLayout llResetPassword, @NonNull LinearLayout llFaq, @NonNull LinearLayout llFeedback, @NonNull LinearLayout llLogout, @NonNull View vwResetPassword) {
    this.rootView = rootView;
    this.tvFullName = tvFullName;
    this.tvInitial = tvInitial;
    this.tvEmail = tvEmail;
    this.tvPhoneNumber = tvPhoneNumber;
    this.llProfile = llProfile;
    this.llMyRequest = llMyRequest;
    this.llPrivacy = llPrivacy;
    this.llResetPassword = llResetPassword;
    this.llFaq = llFaq;
    this.llFeedback = llFeedback;
    this.llLogout = llLogout;
    this.vwResetPassword = vwResetPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; attaching is done by hand below, and passing true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; a missing one names its id in the exception.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after the labelled break, it names the view that
    // was missing.
    int id;
    // Breaking out of the missingId block skips the return and falls through to the exception, so
    // the lookups stop at the first absent view and later views are not checked.
    missingId: {
      id = R.id.tv_full_name;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }
      id = R.id.tv_initial;
      TextView tvInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvInitial == null) {
        break missingId;
      }
      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }
      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }
      id = R.id.ll_profile;
      LinearLayout llProfile = ViewBindings.findChildViewById(rootView, id);
      if (llProfile == null) {
        break missingId;
      }
      id = R.id.ll_my_request;
      LinearLayout llMyRequest = ViewBindings.findChildViewById(rootView, id);
      if (llMyRequest == null) {
        break missingId;
      }
      id = R.id.ll_privacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }
      id = R.id.ll_reset_password;
      LinearLayout llResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (llResetPassword == null) {
        break missingId;
      }
      id = R.id.ll_faq;
      LinearLayout llFaq = ViewBindings.findChildViewById(rootView, id);
      if (llFaq == null) {
        break missingId;
      }
      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }
      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }
      id = R.id.vw_reset_password;
      View vwResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (vwResetPassword == null) {
        break missingId;
      }
      // The cast requires fragment_profile's root to be a ScrollView; otherwise a
      // ClassCastException replaces the missing-view message.
      return new FragmentProfileBinding((ScrollView) rootView, tvFullName, tvInitial, tvEmail, tvPhoneNumber, llProfile, llMyRequest, llPrivacy, llResetPassword, llFaq, llFeedback, llLogout, vwResetPassword);
    }
    // getResourceName turns the int id back into its full name, so a missing logout row gives a
    // message ending in id/ll_logout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
