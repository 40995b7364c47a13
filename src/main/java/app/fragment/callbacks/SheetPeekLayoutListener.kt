package app.fragment.callbacks

import android.view.View
import android.view.ViewTreeObserver
import com.valdevel.component_base_feature.BaseAppActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetPeekLayoutListener(
    private val activity: BaseAppActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so the sizing runs once, even though setting layoutParams below causes
        // another layout pass.
        activity.binding.sheetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val actualHeight = activity.binding.sheetView.height
        val params = activity.binding.sheetView.layoutParams
        // For example, a 2000 px root with sheetMargin 40 gives 1920 px.
        val desiredHeight = activity.binding.rootView.height - activity.sheetMargin * 2

        // A zero height is also given the full height.
        if (actualHeight >= desiredHeight || actualHeight == 0) {
            params?.height = desiredHeight
        }

        activity.binding.sheetView.layoutParams = params
        activity.binding.sheetView.visibility = View.VISIBLE
        activity.binding.overlayView.visibility = View.VISIBLE
        activity.bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
