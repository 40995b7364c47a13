/*
 * Binds the views of a block whose root is a LinearLayout; AddAdminBinding.bind uses it for its
 * included section, and FormBinding holds an instance of it. bind checks each required child ID in
 * turn and casts the root after the first check. It passes the root in twice, so contentLayout and
 * innerLayout refer to the same view. The first absent ID ends in a NullPointerException naming
 * it.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.R;

import com.google.android.play.core.assetpacks.CoroutineUtils;

public final class TaxObjectBinding implements androidx.viewbinding.ViewBinding {
  public final TextView addressText;

  public final LinearLayout contentLayout;

  public final View divider;

  public final LinearLayout innerLayout;

  public final TextView nameText;

  public final TextView nopdText;

  public final TextView npwpdText;

  public final RelativeLayout taxRelativeLayout;

  public final ImageView taxImage;

  public final TextView statusText;

  /**
   * The divider comes first and the root LinearLayout third; bind passes the root again as the
   * fourth argument, which fills innerLayout.
   */
  public TaxObjectBinding(View view, ImageView imageView, LinearLayout linearLayout,
      LinearLayout linearLayout2, RelativeLayout relativeLayout, TextView textView,
      TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
    this.contentLayout = linearLayout;
    this.taxImage = imageView;
    this.innerLayout = linearLayout2;
    this.taxRelativeLayout = relativeLayout;
    this.statusText = textView;
    this.addressText = textView2;
    this.nameText = textView3;
    this.nopdText = textView4;
    this.npwpdText = textView5;
    this.divider = view;
  }

  @Override
  public LinearLayout getRoot() {
    // The same view that bind received as its root.
    return contentLayout;
  }

  /**
   * id is updated before each lookup, so a break leaves it on the first absent ID for the
   * exception built after the block.
   */
  public static TaxObjectBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.iv_tax;
      ImageView taxImage = (ImageView) CoroutineUtils.findChildViewById(view, id);
      if (taxImage == null) {
        break missingId;
      }
      // Cast right after the first lookup, so a root that is not a LinearLayout throws
      // ClassCastException once iv_tax is found, before any later ID is checked.
      LinearLayout rootLayout = (LinearLayout) view;
      id = R.id.rl_tax;
      RelativeLayout taxRelativeLayout = (RelativeLayout) CoroutineUtils.findChildViewById(view, id);
      if (taxRelativeLayout == null) {
        break missingId;
      }
      id = R.id.tv_status;
      TextView statusText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.tv_tax_address;
      TextView addressText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (addressText == null) {
        break missingId;
      }
      id = R.id.tv_tax_name;
      TextView nameText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.tv_tax_nopd;
      TextView nopdText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (nopdText == null) {
        break missingId;
      }
      id = R.id.tv_tax_npwpd;
      TextView npwpdText = (TextView) CoroutineUtils.findChildViewById(view, id);
      if (npwpdText == null) {
        break missingId;
      }
      // Typed as a plain View, so a view of any class with this ID satisfies the check.
      id = R.id.v_line;
      View divider = CoroutineUtils.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }
      // The root layout fills both layout fields.
      return new TaxObjectBinding(divider, taxImage, rootLayout, rootLayout, taxRelativeLayout,
          statusText, addressText, nameText, nopdText, npwpdText);
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

}
