/*
 * On click, the view goes to c_2.j when it has a context, and then the activity's bottom sheet is
 * collapsed. Only after that does onDismiss run, so the callback sees the sheet already set to
 * collapsed.
 */
package app.fragment.callbacks

import android.view.View
import com.valdevel.component_base_feature.BaseAppActivity
import com.valdevel.core.ValdevelApp
import com.google.android.material.bottomsheet.BottomSheetBehavior

class HideSheetAndRunListener(
    view: View,
    private val activity: BaseAppActivity,
    private val onDismiss: () -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        view.context?.let { androidx.activity.result.c_2.j(view, ValdevelApp.Companion, view) }
        activity.bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        onDismiss()
    }
}
