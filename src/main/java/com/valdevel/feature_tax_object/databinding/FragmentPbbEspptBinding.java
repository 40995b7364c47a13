/*
 * Gives typed access to four views of the fragment_pbb_esppt layout, rooted at a ScrollView: two
 * EditTexts, a Spinner and a Button. inflate builds the tree and passes its root to bind, which
 * finds the views in order and throws on the first absent ID, so a binding never holds a null
 * field.
 */
package com.valdevel.feature_tax_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;

/**
 * Views of fragment_pbb_esppt that the code reads.
 */
public final class FragmentPbbEspptBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etNop;

  @NonNull
  public final EditText etNik;

  /**
   * The binding sets no adapter on this Spinner, so its items come from the layout or from the
   * caller.
   */
  @NonNull
  public final Spinner spYear;

  @NonNull
  public final Button btnDownload;

  private FragmentPbbEspptBinding(@NonNull ScrollView rootView, @NonNull EditText etNop, @NonNull EditText etNik, @NonNull Spinner spYear, @NonNull Button btnDownload) {
    this.rootView = rootView;
    this.etNop = etNop;
    this.etNik = etNik;
    this.spYear = spYear;
    this.btnDownload = btnDownload;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPbbEspptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false so inflate returns the new root; if attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_pbb_esppt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPbbEspptBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its ID in id before searching, so on a break id names the missing view;
    // for example, if et_nop is found and et_nik is not, the message names et_nik.
    missingId: {
      id = R.id.et_nop;
      EditText etNop = ViewBindings.findChildViewById(rootView, id);
      if (etNop == null) {
        break missingId;
      }
      id = R.id.et_nik;
      EditText etNik = ViewBindings.findChildViewById(rootView, id);
      if (etNik == null) {
        break missingId;
      }
      id = R.id.sp_year;
      Spinner spYear = ViewBindings.findChildViewById(rootView, id);
      if (spYear == null) {
        break missingId;
      }
      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }
      // Reached only when all four views were found; the root must be a ScrollView or the cast
      // throws.
      return new FragmentPbbEspptBinding((ScrollView) rootView, etNop, etNik, spYear, btnDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
