/*
 * Turns operation-hours UI states into UI for the create-request fragment. Loading shows the
 * overlay, and every other state hides it. Success shows the hours list under the service name.
 * Failure shows a "data not found" toast and Idle shows a "connection error" toast, but each toast
 * appears only while shouldRetry is set. Any final state clears shouldRetry and sets
 * hasErrorState. That makes the reaction a one-shot for each click, even if LiveData delivers the
 * value again.
 */
package app.garrodor.createform

import android.widget.Toast
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.dradanex.DradaNexViews
import com.valdevel.domain_utils.data.OperationHourDomainDao
import quatatec.lite.repository.StringResources
import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment

class DradaNexStateHandler(private val fragment: CreateMyRequestFragment) :
    ((UiState<List<OperationHourDomainDao?>?>) -> Unit) {
    override fun invoke(value: UiState<List<OperationHourDomainDao?>?>) {
        if (value is Loading) {
            fragment.showOverlay()
        } else if (value is Success) {
            fragment.hideOverlay()
            DradaNexViews.showOperationalHours(
                fragment,
                "" + fragment.serviceName,
                value.value as List<OperationHourDomainDao>
            )
            // Success shows no toast, but it still uses up the retry flag, so a later Failure or
            // Idle for the same click stays silent.
            if (fragment.shouldRetry) {
                fragment.shouldRetry = false
                fragment.hasErrorState = true
            }
        } else if (value is Failure) {
            fragment.hideOverlay()
            if (fragment.shouldRetry) {
                fragment.shouldRetry = false
                fragment.hasErrorState = true
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(StringResources.error_message_data_not_found),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (value is Idle) {
            // Idle is treated as a connection failure rather than ignored.
            fragment.hideOverlay()
            if (fragment.shouldRetry) {
                fragment.shouldRetry = false
                fragment.hasErrorState = true
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(StringResources.error_message_connection_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
