/*
 * Gives typed access to three views of the fragment_search_tax_object layout, rooted at a
 * ScrollView: a TextView, an EditText and a Button. inflate builds the tree and passes its root to
 * bind, which finds the three views in order and stores them through the private constructor. An
 * absent ID ends in an exception naming it.
 */
package com.valdevel.feature_tax_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;

/**
 * Views of fragment_search_tax_object that the code reads.
 */
public final class FragmentSearchTaxObjectBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvCalviTro;

  @NonNull
  public final EditText etTaxNumber;

  @NonNull
  public final Button btnSearch;

  private FragmentSearchTaxObjectBinding(@NonNull ScrollView rootView, @NonNull TextView tvCalviTro, @NonNull EditText etTaxNumber, @NonNull Button btnSearch) {
    this.rootView = rootView;
    this.tvCalviTro = tvCalviTro;
    this.etTaxNumber = etTaxNumber;
    this.btnSearch = btnSearch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchTaxObjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the new root is returned; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_search_tax_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchTaxObjectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break leaves it naming the missing view; with
    // tv_calvi_tro absent, et_tax_number and btn_search are never searched.
    missingId: {
      id = R.id.tv_calvi_tro;
      TextView tvCalviTro = ViewBindings.findChildViewById(rootView, id);
      if (tvCalviTro == null) {
        break missingId;
      }
      id = R.id.et_tax_number;
      EditText etTaxNumber = ViewBindings.findChildViewById(rootView, id);
      if (etTaxNumber == null) {
        break missingId;
      }
      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }
      // rootView must be a ScrollView or this cast throws.
      return new FragmentSearchTaxObjectBinding((ScrollView) rootView, tvCalviTro, etTaxNumber, btnSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
