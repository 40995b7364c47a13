/*
 * Maps each download UI state to what EspptFragment shows. Loading shows the overlay, and the
 * other three states hide it. Success treats its value as a file path, shows a completion toast
 * and opens the file; Failure shows an error; Idle shows the no-internet message.
 */
package app.telnovo

import android.widget.Toast
import app.fragment.callbacks.CommonStrings
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.helper.FileList
import app.helper.HelperStrings
import app.messages.StringRes
import app.network.error.somethingWentWrongMessage
import com.valdevel.feature_tax_object.ui.pbb.esppt.EspptFragment

class TelnoVoStateHandler(private val fragment: EspptFragment) : (UiState<*>) -> Unit {
    override fun invoke(state: UiState<*>) {
        if (state is Loading<*>) {
            fragment.showOverlay()
        } else if (state is Success<*>) {
            fragment.hideOverlay()
            val path = state.value as String
            val downloadComplete = HelperStrings.download_complete
            Toast.makeText(fragment.context, fragment.getString(downloadComplete), Toast.LENGTH_LONG).show()
            FileList.openWith(fragment.requireContext(), path, fragment.getString(downloadComplete))
        } else if (state is Failure<*>) {
            fragment.hideOverlay()
            // The throwable's message replaces the default text unless it is null or equals the
            // generic something-went-wrong message.
            var message = fragment.getString(CommonStrings.download_failed)
            val throwable = state.error
            if (throwable != null) {
                val error = throwable.message
                if (error != null && error != somethingWentWrongMessage()) {
                    message = error
                }
            }
            fragment.showErrorMessage(message)
        } else if (state is Idle<*>) {
            fragment.hideOverlay()
            fragment.showErrorMessage(fragment.getString(StringRes.error_message_no_internet))
        }
    }
}
