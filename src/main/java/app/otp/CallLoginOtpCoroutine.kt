/*
 * Logs a user in with an e-mail and OTP through the view model's repository. It publishes the
 * outcome on loginResult as a loading state, followed by success, failure or no-connection.
 */
package app.otp

import app.livedata.setLoading
import app.livedata.setNoConnection
import androidx.datastore.preferences.protobuf.h1_2
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Success
import app.result.NoConnection
import com.valdevel.feature_user.ui.otp.OtpViewModel

internal suspend fun callLoginOtpCoroutine(viewModel: OtpViewModel, email: String, otpNumber: String) {
    viewModel.loginResult.setLoading()
    h1_2.n()
    // A result of none of the three types below posts nothing further, leaving loginResult in the
    // loading state.
    val result = viewModel.repository.loginUser(email, otpNumber)

    if (result is app.result.Success) {
        viewModel.loginResult.postValue(Success(result.data!!))
    }
    if (result is app.result.Failure) {
        val error = result.httpError
        viewModel.loginResult.postValue(Failure(error.throwable))
    }
    if (result is NoConnection) {
        viewModel.loginResult.setNoConnection()
    }
}
