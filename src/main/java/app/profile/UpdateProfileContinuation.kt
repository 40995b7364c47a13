/*
 * Looks up the user by id and normalised phone number. It marks userState as loading first, then
 * posts the result: Success with the data, Failure with the HTTP error's throwable, or the
 * no-connection state.
 */
package app.profile

import androidx.datastore.preferences.protobuf.h1_2
import app.livedata.setLoading
import app.livedata.setNoConnection
import com.valdevel.component_base_feature.Failure
import com.valdevel.component_base_feature.Success
import com.valdevel.feature_user.ui.profile.ProfileViewModel

class UpdateProfileContinuation(
    private val viewModel: ProfileViewModel,
    private val phone: String,
    private val userId: String
) {
    suspend fun invoke() {
        // Loading is set before any awaited work, so observers see it for the whole request.
        viewModel.userState.setLoading()
        h1_2.n()
        // Strip a leading 62 country code and leading zeros before prefixing 62 again
        val withoutCountryCode = Regex("^62(?!$)").replace(phone, "")
        // Leading zeros are dropped but at least one character stays: "0812" becomes "812" and
        // "000" becomes "0", so the request sends "62812" or "620".
        val trimmedPhone = Regex("^0+(?!$)").replace(withoutCountryCode, "")
        when (val r = viewModel.repository.getUserByEmail(userId, "62$trimmedPhone")) {
            is app.result.Success -> viewModel.userState.postValue(Success(r.data!!))
            is app.result.Failure -> viewModel.userState.postValue(Failure(r.httpError.throwable))
            is app.result.NoConnection -> viewModel.userState.setNoConnection()
        }
    }
}
