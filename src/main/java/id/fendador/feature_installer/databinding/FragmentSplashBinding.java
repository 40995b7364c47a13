/*
 * View binding for the splash layout, holding its root and one required text view; bind is the
 * only way to build it.
 */
package id.fendador.feature_installer.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.fendador.feature_installer.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPoweredBy;

  private FragmentSplashBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvPoweredBy) {
    this.rootView = rootView;
    this.tvPoweredBy = tvPoweredBy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id = R.id.tv_powered_by;
    TextView tvPoweredBy = ViewBindings.findChildViewById(rootView, id);
    if (tvPoweredBy == null) {
      // A layout without tv_powered_by fails here at once, with the resource name in the message.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The root is cast, so the splash layout's top view must be a RelativeLayout.
    return new FragmentSplashBinding((RelativeLayout) rootView, tvPoweredBy);
  }
}
