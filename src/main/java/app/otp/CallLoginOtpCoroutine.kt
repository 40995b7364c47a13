package app.otp

import androidx.datastore.preferences.protobuf.h1_2
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Success
import app.result.NoConnection
import com.valdevel.feature_user.ui.otp.OtpViewModel
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal suspend fun callLoginOtpCoroutine(viewModel: OtpViewModel, email: String, otpNumber: String) {
    android.support.v4.media.a_2.k(viewModel.loginResult)
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation -> h1_2.n(continuation) }
    val result = viewModel.repository.loginUser(email, otpNumber)

    if (result is app.result.Success) {
        viewModel.loginResult.k(Success(result.data))
    }
    if (result is app.result.Failure) {
        val error = result.httpError
        viewModel.loginResult.k(Failure(error.throwable))
    }
    if (result is NoConnection) {
        android.support.v4.media.b_2.n(viewModel.loginResult)
    }
}
