/*
 * Maps inquiry ViewState values onto the fragment: Loading shows only the loading view, Success
 * turns multi-select on, and Failure and Idle turn it off.
 */
package feature.solmedor

import android.view.View
import com.valdevel.component_base_feature.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import com.valdevel.component_base_feature.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.feature_tax_object.ui.solmeDor.detail.SolmeDorFragment

class InquiryStateHandler(private val fragment: SolmeDorFragment) : (ViewState<*>) -> Unit {
    override fun invoke(state: ViewState<*>) {
        when (state) {
            is Loading -> {
                // Of the four views only loadingView stays visible; the other branches change none
                // of these four views here.
                fragment.binding.loadingView.visibility = View.VISIBLE
                fragment.binding.contentView.visibility = View.GONE
                fragment.binding.emptyView.visibility = View.GONE
                fragment.binding.errorView.visibility = View.GONE
            }
            is Success -> fragment.setMultiSelect(true)
            is Failure -> fragment.setMultiSelect(false)
            is Idle -> fragment.setMultiSelect(false)
        }
    }
}
