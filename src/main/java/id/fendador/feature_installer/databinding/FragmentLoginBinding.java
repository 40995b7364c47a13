/*
 * View binding for the login layout. bind looks up four required children in a given root and
 * throws an exception naming the first missing id. There is no inflate here, so the caller
 * inflates the layout itself and passes its root.
 */
package id.fendador.feature_installer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import id.fendador.feature_installer.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHomeImage;

  /**
   * Typed as plain View, so whatever view carries rl_home_default binds here.
   */
  @NonNull
  public final View rlHomeDefault;

  @NonNull
  public final TabLayout tlContent;

  @NonNull
  public final ViewPager2 vpContent;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHomeImage,
      @NonNull View rlHomeDefault, @NonNull TabLayout tlContent, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.ivHomeImage = ivHomeImage;
    this.rlHomeDefault = rlHomeDefault;
    this.tlContent = tlContent;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, and only the first missing view is reported.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id of the missing view.
    missingId: {
      id = R.id.iv_home_image;
      ImageView ivHomeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeImage == null) {
        break missingId;
      }
      id = R.id.rl_home_default;
      View rlHomeDefault = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeDefault == null) {
        break missingId;
      }
      id = R.id.tl_content;
      TabLayout tlContent = ViewBindings.findChildViewById(rootView, id);
      if (tlContent == null) {
        break missingId;
      }
      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }
      // The cast requires the layout's top view to be a LinearLayout.
      return new FragmentLoginBinding((LinearLayout) rootView, ivHomeImage, rlHomeDefault, tlContent, vpContent);
    }
    // The message names the resource, for example ending in "id/vp_content", and the throw means
    // no partly built binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
