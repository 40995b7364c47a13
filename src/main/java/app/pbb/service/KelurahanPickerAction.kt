/*
 * Shows a guide on the kelurahan spinner and stores the returned handle in fragment.pendingTask.
 * The trailing callback then shows a second guide for the new block field, replacing that handle,
 * but only if the block-code layout is visible. That second guide ends with NoOpAction.
 */
package app.pbb.service

import android.view.View
import app.helper.GuideHelper
import app.taxobject.StringRes
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

internal class KelurahanPickerAction (private val fragment: PbbServiceFragment): () -> Unit {
    override fun invoke() {
        fragment.pendingTask = GuideHelper.showGuide(fragment.binding.spKelurahan, null, fragment.getString(
            StringRes.input_kelurahan)
        ) {
            // Visibility is checked when the callback runs, not when the first guide is shown.
            if (fragment.binding.layoutBlockCode.visibility == View.VISIBLE) {
                fragment.pendingTask = GuideHelper.showGuide(fragment.binding.etNewOpBlock, fragment.getString(
                    StringRes.input_block), fragment.getString(StringRes.block_desc), NoOpAction)
            }
        }
    }
}
