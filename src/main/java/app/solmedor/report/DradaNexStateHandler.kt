/*
 * Turns each ViewState of the operational-hours request into UI on the report fragment. Loading
 * shows the overlay, and every other handled state hides it. Success shows the hour list under the
 * report title. Failure and Idle show a toast only when isReserved is set. Any ViewState that
 * matches none of the four branches is ignored.
 */
package app.solmedor.report

import android.widget.Toast
import app.dradanex.DradaNexViews
import app.resources.StringRes
import com.valdevel.component_base_feature.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import com.valdevel.component_base_feature.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

/**
 * Bound reference to the fragment's handleCallDradaNex taking one ViewState; the name and
 * signature strings must match that method.
 */
class DradaNexStateHandler(private val fragment: SolmeDorReportFragment) :
    Function1<ViewState<*>, Unit> {
    override fun invoke(ViewState: ViewState<*>) {
        when (ViewState) {
            is Loading -> {
                fragment.showOverlay()
            }
            is Success -> {
                fragment.hideOverlay()
                // A null reportTitle is shown as an empty string. The success value is cast to the
                // list of operation-hour entries that showOperationalHours expects.
                DradaNexViews.showOperationalHours(
                    fragment, fragment.reportTitle ?: "", (ViewState.value as List<com.valdevel.domain_utils.data.OperationHourDomainDao>)
                )
                // A pending isReserved flag is used up here. It is cleared and hasError is set, as
                // in the Failure and Idle branches, so later states skip this block until the flag
                // is set again.
                if (fragment.isReserved) {
                    fragment.isReserved = false
                    fragment.hasError = true
                }
            }
            is Failure -> {
                fragment.hideOverlay()
                if (fragment.isReserved) {
                    fragment.isReserved = false
                    fragment.hasError = true
                    // Failure is reported to the user as data not found, whatever the underlying
                    // cause.
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(StringRes.error_message_data_not_found),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            is Idle -> {
                // This Idle type comes from the fragment callbacks package, not from the
                // base-feature ViewState types. Here it is treated as a connection error.
                fragment.hideOverlay()
                if (fragment.isReserved) {
                    fragment.isReserved = false
                    fragment.hasError = true
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(StringRes.error_message_connection_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
