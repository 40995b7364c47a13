/*
 * Binds the fragment_group_detail layout, whose root is a NestedScrollView, to a LinearLayout
 * container and a document list. Both inflate overloads end in bind. bind resolves the two views
 * in order and throws, naming the first one absent.
 */
package com.valdevel.feature_quatatec_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

/** View binding of layout fragment_group_detail (written like the generated ones: just the views the code reads). */
public final class FragmentGroupDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout llFormBuilder;

  @NonNull
  public final RecyclerView rvDocument;

  private FragmentGroupDetailBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout llFormBuilder, @NonNull RecyclerView rvDocument) {
    this.rootView = rootView;
    this.llFormBuilder = llFormBuilder;
    this.rvDocument = rvDocument;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The one-argument overload passes null and
    // false, so the root comes back detached.
    View root = inflater.inflate(R.layout.fragment_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, ll_form_builder then rv_document. The labeled block is left by break
    // on the first null, which leaves id at the failing lookup for the message below.
    missingId: {
      id = R.id.ll_form_builder;
      LinearLayout llFormBuilder = ViewBindings.findChildViewById(rootView, id);
      if (llFormBuilder == null) {
        break missingId;
      }

      id = R.id.rv_document;
      RecyclerView rvDocument = ViewBindings.findChildViewById(rootView, id);
      if (rvDocument == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a NestedScrollView. A layout with another root
      // type fails here with ClassCastException, not with the missing-view error.
      return new FragmentGroupDetailBinding((NestedScrollView) rootView, llFormBuilder, rvDocument);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
