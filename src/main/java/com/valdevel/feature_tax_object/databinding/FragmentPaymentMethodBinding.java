/*
 * Gives typed access to the fragment_payment_method layout: its LinearLayout root and one
 * RecyclerView found by ID. inflate builds the tree and hands its root to bind, which throws if
 * the list view is absent.
 */
package com.valdevel.feature_tax_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;

/**
 * Views of fragment_payment_method: the list of payment methods.
 */
public final class FragmentPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMethod;

  private FragmentPaymentMethodBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMethod) {
    this.rootView = rootView;
    this.rvMethod = rvMethod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the new root, not parent; the caller's attach request is carried
    // out by addView below.
    View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_method;
      // The only lookup, so any failure here always reports rv_method as the missing ID.
      RecyclerView rvMethod = ViewBindings.findChildViewById(rootView, id);
      if (rvMethod == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentPaymentMethodBinding((LinearLayout) rootView, rvMethod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
