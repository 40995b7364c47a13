/*
 * Builds the kecamatan spinner from the name-list state and restores the previously chosen
 * kecamatan by its code. On success, a non-empty list becomes the adapter, and the saved choice is
 * selected after the spinner updates or cleared if it is not found. An empty list clears the
 * spinner and shows a not-found message. Failure and Idle clear the spinner and offer a retry with
 * LoadDecisionTypesAction or LoadDecisionTypesRefresher.
 */
package app.pbb.service

import android.text.TextUtils
import android.widget.ArrayAdapter
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.resources.StringRes
import com.valdevel.domain_utils.data.KecamatanDomainDao
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class SubdistrictStateHandler(val receiver: PbbServiceFragment) : (UiState<Array<String?>>?) -> Unit {
    override fun invoke(state: UiState<Array<String?>>?) {
        val receiver = this.receiver as PbbServiceFragment

        if (state == null) return

        when (state) {
            is Loading<*> -> receiver.showOverlay()
            is Success<*> -> {
                val dataList = state.value as Array<String>
                if (dataList.isNotEmpty()) {
                    val adapter = ArrayAdapter(receiver.requireContext(), android.R.layout.simple_spinner_item, dataList)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    receiver.binding.spKecamatan.setAdapter(adapter)
                    val data = receiver.viewModel.selectedKecamatanLive.value as KecamatanDomainDao?
                    if (data != null) {
                        val model = receiver.viewModel
                        val kode = data.kode
                        // Spinner position of the matching kecamatan (offset by the header item), or -1
                        val index = if (!TextUtils.isEmpty(kode)) {
                            // The code match is case-sensitive, since ignoreCase is false. A match
                            // at districts index 4 gives spinner position 5.
                            val found = model.districts.firstOrNull { it.kode.equals(kode, false) }
                            if (found != null) model.districts.indexOf(found) + 1 else -1
                        } else {
                            -1
                        }
                        // A found district always yields at least 1, so only a miss or an empty
                        // code clears the stored kecamatan.
                        if (index > 0) {
                            // The selection is posted with this index and the value 1 so it runs
                            // after the new adapter is set.
                            receiver.binding.spKecamatan.post(SpinnerSelectionRunnable(receiver, index, 1))
                        } else {
                            receiver.viewModel.selectedKecamatan.setValue(null)
                        }
                    }
                } else {
                    receiver.binding.spKecamatan.setAdapter(null)
                    receiver.showErrorMessage(receiver.getString(StringRes.error_message_data_not_found))
                }
                // The overlay is hidden after both the adapter and any message are handled.
                receiver.hideOverlay()
            }
            is Failure<*> -> {
                receiver.hideOverlay()
                receiver.binding.spKecamatan.setAdapter(null)
                receiver.showThrowableErrorWithRetry(state.error, LoadDecisionTypesAction(receiver))
            }
            is Idle<*> -> {
                receiver.hideOverlay()
                receiver.binding.spKecamatan.setAdapter(null)
                receiver.showThrowableErrorWithRetry(Throwable(receiver.getString(StringRes.error_message_connection_error)), LoadDecisionTypesRefresher(receiver))
            }
        }
    }
}
