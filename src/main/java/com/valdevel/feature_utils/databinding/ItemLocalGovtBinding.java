/*
 * Wraps one row of the local-government list, a layout made of a single TextView. bind does no
 * child lookup: it casts the root to TextView and stores it both as the root and as
 * tvLocalGovtName, so both names hold the same object.
 */
package com.valdevel.feature_utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_utils.R;

/**
 * View binding of one local-government row.
 */
public final class ItemLocalGovtBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvLocalGovtName;

  private ItemLocalGovtBinding(@NonNull TextView rootView, @NonNull TextView tvLocalGovtName) {
    this.rootView = rootView;
    this.tvLocalGovtName = tvLocalGovtName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalGovtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalGovtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked.
    View root = inflater.inflate(R.layout.item_local_govt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalGovtBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the row layout's root is anything but a TextView; no id is
    // checked.
    TextView tvLocalGovtName = (TextView) rootView;
    return new ItemLocalGovtBinding((TextView) rootView, tvLocalGovtName);
  }
}
