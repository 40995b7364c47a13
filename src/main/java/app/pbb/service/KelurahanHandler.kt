/*
 * Renders the result of the kelurahan list load on PbbServiceFragment's spKelurahan spinner.
 * Loading shows the overlay. Success installs an adapter over the label array and restores the
 * previously chosen kelurahan. Failure and Idle remove the adapter and offer a retry, each through
 * its own callback.
 */
package app.pbb.service

import android.widget.ArrayAdapter
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.ViewState
import app.res.StringRes
import com.valdevel.domain_utils.data.KelurahanDomainDao
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class KelurahanHandler(private val receiver: PbbServiceFragment) : Function1<ViewState<*>?, Unit> {
    override fun invoke(it: ViewState<*>?) {
        if (it is Loading<*>) {
            receiver.showOverlay()
        } else if (it is Success<*>) {
            // The Success value must be a String array, or this cast throws.
            val localeList = it.value as Array<String>
            if (localeList.size > 0) {
                val spinnerArrayAdapter =
                    ArrayAdapter(
                        receiver.requireContext(),
                        android.R.layout.simple_spinner_item,
                        localeList
                    )
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                receiver.binding.spKelurahan.adapter = spinnerArrayAdapter
                // The stored selection survives a reload: its kode is looked up in the new list,
                // and the spinner is set later through post.
                val pkp = receiver.viewModel.selectedKelurahanLive.value as KelurahanDomainDao?
                pkp?.apply {
                    val index = receiver.viewModel.findSubDistrictIndex(this.kode)
                    // Only a positive index is restored; 0 or a negative result clears
                    // selectedKelurahan.
                    if (index > 0) {
                        receiver.binding.spKelurahan.post(SpinnerSelectionRunnable(receiver, index, 2))
                    } else {
                        receiver.viewModel.selectedKelurahan.value = null
                    }
                }
            } else {
                receiver.binding.spKelurahan.adapter = null
                // An empty array counts as no data: the adapter is removed and a not-found message
                // is shown.
                receiver.showErrorMessage(receiver.getString(StringRes.error_message_data_not_found))
            }
            // The overlay is hidden only after the adapter is handled, on both Success paths.
            receiver.hideOverlay()
        } else if (it is Failure<*>) {
            receiver.hideOverlay()
            receiver.binding.spKelurahan.adapter = null
            receiver.showThrowableErrorWithRetry(
                it.error,
                PbbFragmentCallbackOne(receiver)
            )
        } else if (it is Idle<*>) {
            receiver.hideOverlay()
            receiver.binding.spKelurahan.adapter = null
            // Idle carries no error, so a Throwable is built from the connection-error text to
            // feed the retry message.
            receiver.showThrowableErrorWithRetry(
                Throwable(receiver.getString(StringRes.error_message_connection_error)),
                PbbFragmentCallbackTwo(receiver)
            )
        }
    }
}
