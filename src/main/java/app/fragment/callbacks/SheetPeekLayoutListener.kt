/*
 * Runs once, after the next layout pass, to cap the bottom sheet's height, make the sheet and
 * llBottomSheetVoid visible, and expand it. The cap is the root height minus sheetMargin on both
 * ends.
 */
package app.fragment.callbacks

import android.view.View
import android.view.ViewTreeObserver
import com.valdevel.component_base_feature.BaseAppActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetPeekLayoutListener(
    private val activity: BaseAppActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener removes itself first, which makes it one-shot; otherwise every later layout
        // would resize and re-expand the sheet.
        activity.binding.llBottomSheet.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val actualHeight = activity.binding.llBottomSheet.height
        val params = activity.binding.llBottomSheet.layoutParams
        val desiredHeight = activity.binding.rootView.height - activity.sheetMargin * 2

        // Either case gets the cap. For example, with root 2000 and margin 40 the cap is 1920, so
        // a 2100-high sheet becomes 1920 and a 1500-high sheet keeps its height.
        if (actualHeight >= desiredHeight || actualHeight == 0) {
            params?.height = desiredHeight
        }

        activity.binding.llBottomSheet.layoutParams = params
        activity.binding.llBottomSheet.visibility = View.VISIBLE
        activity.binding.llBottomSheetVoid.visibility = View.VISIBLE
        activity.bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
