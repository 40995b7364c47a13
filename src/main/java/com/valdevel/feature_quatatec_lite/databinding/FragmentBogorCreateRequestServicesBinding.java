/*
 * Gives typed access to the request-services form: three label and spinner pairs for kecamatan,
 * kelurahan and service, plus the request button, under a LinearLayout root. inflate builds the
 * view tree from the layout resource and routes it through bind, which is also the entry point for
 * an already inflated root. bind checks the seven children in a fixed order and builds the object
 * only when all of them are present. The root itself is not looked up, only cast, so a layout
 * whose root is not a LinearLayout fails with a ClassCastException after the child checks pass.
 */
package com.valdevel.feature_quatatec_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

/** View binding of layout fragment_bogor_create_request_services (written like the generated ones: just the views the code reads). */
public final class FragmentBogorCreateRequestServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvKecamatan;

  @NonNull
  public final Spinner spKecamatan;

  @NonNull
  public final TextView tvKelurahan;

  @NonNull
  public final Spinner spKelurahan;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final Spinner spService;

  @NonNull
  public final Button btnRequest;

  private FragmentBogorCreateRequestServicesBinding(@NonNull LinearLayout rootView, @NonNull TextView tvKecamatan, @NonNull Spinner spKecamatan, @NonNull TextView tvKelurahan, @NonNull Spinner spKelurahan, @NonNull TextView tvService, @NonNull Spinner spService, @NonNull Button btnRequest) {
    this.rootView = rootView;
    this.tvKecamatan = tvKecamatan;
    this.spKecamatan = spKecamatan;
    this.tvKelurahan = tvKelurahan;
    this.spKelurahan = spKelurahan;
    this.tvService = tvService;
    this.spService = spService;
    this.btnRequest = btnRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBogorCreateRequestServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ attributes from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBogorCreateRequestServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the parent-based layout params while leaving attachment to
    // addView, which runs only when attachToParent is true and then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_bogor_create_request_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBogorCreateRequestServicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in layout order; the first null breaks out with id still set to that view's
      // id, so only one missing view is ever reported.
      id = R.id.tv_kecamatan;
      TextView tvKecamatan = ViewBindings.findChildViewById(rootView, id);
      if (tvKecamatan == null) {
        break missingId;
      }

      id = R.id.sp_kecamatan;
      Spinner spKecamatan = ViewBindings.findChildViewById(rootView, id);
      if (spKecamatan == null) {
        break missingId;
      }

      id = R.id.tv_kelurahan;
      TextView tvKelurahan = ViewBindings.findChildViewById(rootView, id);
      if (tvKelurahan == null) {
        break missingId;
      }

      id = R.id.sp_kelurahan;
      Spinner spKelurahan = ViewBindings.findChildViewById(rootView, id);
      if (spKelurahan == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.sp_service;
      Spinner spService = ViewBindings.findChildViewById(rootView, id);
      if (spService == null) {
        break missingId;
      }

      id = R.id.btn_request;
      Button btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      return new FragmentBogorCreateRequestServicesBinding((LinearLayout) rootView, tvKecamatan, spKecamatan, tvKelurahan, spKelurahan, tvService, spService, btnRequest);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
