/*
 * Binds a barcode scanner screen from a root that is already inflated: bind finds the
 * DecoratedBarcodeView, the title, the subtitle and the back view by id, and uses the root itself
 * as rlScanner. There is no inflate, so the caller inflates the layout first.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import com.valdevel.component_barcode.R;

public final class ScannerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rlScanner;

  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  @NonNull
  public final TextView tvBarcodeTitle;

  @NonNull
  public final TextView tvBarcodeSubtitle;

  /**
   * rlBarcodeBack is typed as View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View rlBarcodeBack;

  private ScannerBinding(@NonNull RelativeLayout rlScanner, @NonNull DecoratedBarcodeView barcodeScanner,
      @NonNull TextView tvBarcodeTitle, @NonNull TextView tvBarcodeSubtitle, @NonNull View rlBarcodeBack) {
    this.rlScanner = rlScanner;
    this.barcodeScanner = barcodeScanner;
    this.tvBarcodeTitle = tvBarcodeTitle;
    this.tvBarcodeSubtitle = tvBarcodeSubtitle;
    this.rlBarcodeBack = rlBarcodeBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rlScanner;
  }

  @NonNull
  public static ScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids come from the R of com.valdevel.component_barcode, so the layout must use that
      // module's ids.
      id = R.id.barcode_scanner;
      DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }
      id = R.id.tv_barcode_title;
      TextView tvBarcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcodeTitle == null) {
        break missingId;
      }
      id = R.id.tv_barcode_subtitle;
      TextView tvBarcodeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcodeSubtitle == null) {
        break missingId;
      }
      id = R.id.rl_barcode_back;
      View rlBarcodeBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBarcodeBack == null) {
        break missingId;
      }
      // The root is not looked up but cast to RelativeLayout; any other root type throws
      // ClassCastException.
      return new ScannerBinding((RelativeLayout) rootView, barcodeScanner, tvBarcodeTitle, tvBarcodeSubtitle,
          rlBarcodeBack);
    }
    // Only the four children can be missing, and the message names the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
