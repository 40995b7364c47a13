/*
 * Reacts to each state of the operational-hours load on PbbServiceFragment. Loading shows the
 * overlay, and every other state hides it. Success renders the hours through DradaNexViews, while
 * Failure and Idle raise an error toast. Each non-loading outcome clears dradaNexOpened and sets
 * hasLoadError when the flag was set, so the toast for one opening appears at most once.
 */
package app.pbb.service

import android.widget.Toast
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.ViewState
import app.dradanex.DradaNexViews
import app.res.StringRes
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

/**
 * Instances serve as observer callbacks taking a nullable ViewState; null matches no branch and
 * does nothing.
 */
class CallDradaNexHandler(private val receiver: PbbServiceFragment) : Function1<ViewState<*>?, Unit> {
    override fun invoke(it: ViewState<*>?) {
        if (it is Loading<*>) {
            receiver.showOverlay()
        } else if (it is Success<*>) {
            receiver.hideOverlay()
            // The cast checks only the List type at runtime; a wrong element type surfaces later,
            // when the items are read.
            DradaNexViews.showOperationalHours(
                receiver,
                receiver.title.orEmpty(),
                it.value as List<com.valdevel.domain_utils.data.OperationHourDomainDao>
            )
            if (receiver.dradaNexOpened) {
                receiver.dradaNexOpened = false
                // Success sets hasLoadError under the flag just as the failing outcomes do.
                receiver.hasLoadError = true
            }
        } else if (it is Failure<*>) {
            receiver.hideOverlay()
            if (receiver.dradaNexOpened) {
                receiver.dradaNexOpened = false
                receiver.hasLoadError = true
                // The toast appears only while dradaNexOpened is set. Outcomes with the
                // flag clear only hide the overlay.
                Toast.makeText(receiver.requireContext(), receiver.getString(StringRes.error_message_data_not_found), Toast.LENGTH_SHORT).apply {
                    show()
                }
            }
        } else if (it is Idle<*>) {
            receiver.hideOverlay()
            if (receiver.dradaNexOpened) {
                receiver.dradaNexOpened = false
                receiver.hasLoadError = true
                // Idle differs from Failure only in showing the connection-error text instead of
                // the not-found text.
                Toast.makeText(receiver.requireContext(), receiver.getString(StringRes.error_message_connection_error), Toast.LENGTH_SHORT).apply {
                    show()
                }
            }
        }
    }
}
