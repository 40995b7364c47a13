/*
 * Marks registState as loading, normalises the phone number and calls the repository's
 * isOtpVerified with the user's details. It then posts the mapped result on registState, or sets
 * the no-connection state.
 */
package p8

import com.valdevel.feature_user.ui.registration.RegistrationViewModel
import app.livedata.setLoading
import app.livedata.setNoConnection
import androidx.datastore.preferences.protobuf.h1_2
import result.Failure
import app.result.NoConnection
import result.Success

class RegisterCoroutine(
    private val viewModel: RegistrationViewModel,
    private val phone: String,
    private val fullName: String,
    private val email: String,
    private val password: String?
) {
    suspend operator fun invoke() {
        viewModel.registState.setLoading()
        h1_2.n()
        // Strips a leading country code and leading zeros, then prefixes the country code again
        val typedMobilePhoneNumber =
            phone.replace("^62(?!$)".toRegex(), "").replace("^0+(?!$)".toRegex(), "")
        // For example "081234" becomes "81234" and is sent as "6281234". The (?!$) lookaheads keep
        // a pattern from consuming the whole string, so "62" stays "62" and is sent as "6262".
        when (val result = viewModel.repository.isOtpVerified(
            fullName, email, "62$typedMobilePhoneNumber", password
        )) {
            is Success -> viewModel.registState.postValue(
                com.valdevel.component_base_feature.Success(result.data == true))
            is Failure -> viewModel.registState.postValue(
                com.valdevel.component_base_feature.Failure(result.httpError.throwable))

            is NoConnection -> viewModel.registState.setNoConnection()
        }
    }
}
