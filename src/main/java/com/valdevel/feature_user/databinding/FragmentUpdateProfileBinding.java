/*
 * Gives direct access to the three children of fragment_update_profile, the tvFullName and
 * tvPhoneNumber EditTexts and the btnUpdate Button, beneath a LinearLayout root. A new instance
 * comes only from bind, reached either directly or after inflate creates the tree, and bind
 * requires all three ids to be present.
 */
package com.valdevel.feature_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_user.R;

/**
 * View binding of fragment_update_profile.
 */
public final class FragmentUpdateProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText tvFullName;

  @NonNull
  public final EditText tvPhoneNumber;

  @NonNull
  public final Button btnUpdate;

  private FragmentUpdateProfileBinding(@NonNull LinearLayout rootView, @NonNull EditText tvFullName, @NonNull EditText tvPhoneNumber, @NonNull Button btnUpdate) {
    this.rootView = rootView;
    this.tvFullName = tvFullName;
    this.tvPhoneNumber = tvPhoneNumber;
    this.btnUpdate = btnUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach, so the returned view is this layout's root; an attach request
    // with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_update_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; a missing one names its id in the exception.
   */
  @NonNull
  public static FragmentUpdateProfileBinding bind(@NonNull View rootView) {
    int id;
    // With tv_full_name present and tv_phone_number missing, id equals R.id.tv_phone_number when
    // the break jumps out, so that is the name thrown and btn_update is never searched.
    missingId: {
      id = R.id.tv_full_name;
      EditText tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }
      id = R.id.tv_phone_number;
      EditText tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }
      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException from this cast.
      return new FragmentUpdateProfileBinding((LinearLayout) rootView, tvFullName, tvPhoneNumber, btnUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
