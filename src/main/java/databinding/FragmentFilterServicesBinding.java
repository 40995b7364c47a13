/*
 * Binds the filter layout: inflate inflates fragment_filter_services and passes the root to bind,
 * which finds the OPD spinner, the kelurahan, RW and RT rows with their spinners, and the search
 * button by id, in that order. Every view is required, and the first one not found stops the
 * lookups and becomes a NullPointerException naming its resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

/** View binding of layout fragment_filter_services (written like the generated ones: just the views the code reads). */
public final class FragmentFilterServicesBinding implements ViewBinding {
  /**
   * The root stays private and is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spOpd;

  @NonNull
  public final LinearLayout llKelurahan;

  @NonNull
  public final Spinner spKelurahan;

  @NonNull
  public final LinearLayout llRw;

  @NonNull
  public final Spinner spRw;

  @NonNull
  public final LinearLayout llRt;

  @NonNull
  public final Spinner spRt;

  @NonNull
  public final Button btnSearch;

  private FragmentFilterServicesBinding(@NonNull LinearLayout rootView, @NonNull Spinner spOpd, @NonNull LinearLayout llKelurahan, @NonNull Spinner spKelurahan, @NonNull LinearLayout llRw, @NonNull Spinner spRw, @NonNull LinearLayout llRt, @NonNull Spinner spRt, @NonNull Button btnSearch) {
    this.rootView = rootView;
    this.spOpd = spOpd;
    this.llKelurahan = llKelurahan;
    this.spKelurahan = spKelurahan;
    this.llRw = llRw;
    this.spRw = spRw;
    this.llRt = llRt;
    this.spRt = spRt;
    this.btnSearch = btnSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent supplies layout parameters for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards when asked; attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_filter_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterServicesBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.sp_opd;
      Spinner spOpd = ViewBindings.findChildViewById(rootView, id);
      if (spOpd == null) {
        break missingId;
      }

      id = R.id.ll_kelurahan;
      LinearLayout llKelurahan = ViewBindings.findChildViewById(rootView, id);
      if (llKelurahan == null) {
        break missingId;
      }

      id = R.id.sp_kelurahan;
      Spinner spKelurahan = ViewBindings.findChildViewById(rootView, id);
      if (spKelurahan == null) {
        break missingId;
      }

      id = R.id.ll_rw;
      LinearLayout llRw = ViewBindings.findChildViewById(rootView, id);
      if (llRw == null) {
        break missingId;
      }

      id = R.id.sp_rw;
      Spinner spRw = ViewBindings.findChildViewById(rootView, id);
      if (spRw == null) {
        break missingId;
      }

      id = R.id.ll_rt;
      LinearLayout llRt = ViewBindings.findChildViewById(rootView, id);
      if (llRt == null) {
        break missingId;
      }

      id = R.id.sp_rt;
      Spinner spRt = ViewBindings.findChildViewById(rootView, id);
      if (spRt == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentFilterServicesBinding((LinearLayout) rootView, spOpd, llKelurahan, spKelurahan, llRw, spRw, llRt, spRt, btnSearch);
    }
    // getResourceName gives the full package:type/entry name, so a missing RW spinner produces a
    // message ending in id/sp_rw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
