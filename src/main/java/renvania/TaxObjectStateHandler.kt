/*
 * Reacts to each state of the tax object request. Loading shows the overlay, and every other state
 * hides it. Success rebuilds the autocomplete, failure shows a generic error, and idle shows the
 * no-internet prompt, whose retry calls initAutoComplete again through RefreshInquiryAction.
 */
package renvania

import callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import callbacks.Success
import app.fragment.callbacks.UiState
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaFragment
import resources.StringRes

class TaxObjectStateHandler(
    private val receiver: RenvaNiaFragment,
) : (UiState<List<TaxObjectDomainDao>>) -> Unit {

    override fun invoke(
        value: UiState<List<TaxObjectDomainDao>>,
    ) {

        when (value) {
            is Loading -> {
                receiver.showOverlay()
            }

            is Success -> {
                receiver.hideOverlay()
                // The autocomplete is built only after the tax objects have arrived.
                receiver.initAutoComplete()
            }

            is Failure -> {
                receiver.hideOverlay()
                receiver.showErrorMessage(
                    receiver.getString(
                        StringRes.error_message_something_went_wrong
                    )
                )
            }

            is Idle -> {
                receiver.hideOverlay()
                receiver.showNoInternet(RefreshInquiryAction(receiver))
            }
        }
    }
}
