/*
 * Because the callback is created enabled, every system back press is turned into the fragment's
 * navigateUp call.
 */
package app.fragment.callbacks

import androidx.activity.OnBackPressedCallback
import com.valdevel.component_base_feature.BaseFragment

internal class BackPressCallback(
    private val fragment: BaseFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.navigateUp()
    }
}
