/*
 * Fetches the WA OTP type from the repository and mirrors the result on waOtpResult as loading,
 * success, failure or no-connection, in the same pattern as the login call.
 */
package app.otp

import app.livedata.setLoading
import app.livedata.setNoConnection
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Success
import app.result.NoConnection
import com.valdevel.feature_user.ui.otp.OtpViewModel

internal suspend fun callWaOtpTypeCoroutine(viewModel: OtpViewModel) {
    viewModel.waOtpResult.setLoading()
    val result = viewModel.repository.getOtpType()

    if (result is app.result.Success) {
        // The non-null assertion throws if a successful result carries null data.
        viewModel.waOtpResult.postValue(Success(result.data!!))
    }
    if (result is app.result.Failure) {
        val error = result.httpError
        viewModel.waOtpResult.postValue(Failure(error.throwable))
    }
    if (result is NoConnection) {
        viewModel.waOtpResult.setNoConnection()
    }
}
