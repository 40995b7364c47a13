/*
 * Binds fragment_login_only, a FrameLayout whose only named child is an included login layout, and
 * exposes that child as a nested FragmentLoginLayoutBinding. bind finds the included view, hands
 * it to FragmentLoginLayoutBinding.bind for the eight inner views, then wraps both. inflate simply
 * feeds the inflated root into this chain.
 */
package com.valdevel.feature_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_user.R;

/**
 * View binding of fragment_login_only; the shared login layout is included as baseLoginLayout.
 */
public final class FragmentLoginOnlyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentLoginLayoutBinding baseLoginLayout;

  private FragmentLoginOnlyBinding(@NonNull FrameLayout rootView, @NonNull FragmentLoginLayoutBinding baseLoginLayout) {
    this.rootView = rootView;
    this.baseLoginLayout = baseLoginLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; a missing one names its id in the exception.
   */
  @NonNull
  public static FragmentLoginOnlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_login_layout;
      // Fetched as a plain View because the nested binding decides its concrete type when it casts
      // it to ScrollView.
      View baseLoginLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (baseLoginLayoutView == null) {
        break missingId;
      }
      // A view missing inside the included layout makes the nested bind throw with the inner id,
      // for example iv_google_account. That failure never reaches the missingId handler below,
      // which only covers base_login_layout itself.
      FragmentLoginLayoutBinding baseLoginLayout = FragmentLoginLayoutBinding.bind(baseLoginLayoutView);
      return new FragmentLoginOnlyBinding((FrameLayout) rootView, baseLoginLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
