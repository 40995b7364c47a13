package app.otp

import app.fragment.callbacks.Failure
import app.fragment.callbacks.Success
import app.result.NoConnection
import com.valdevel.feature_user.ui.otp.OtpViewModel

internal suspend fun callWaOtpTypeCoroutine(viewModel: OtpViewModel) {
    android.support.v4.media.a_2.k(viewModel.waOtpResult)
    val result = viewModel.repository.getOtpType()

    if (result is app.result.Success) {
        viewModel.waOtpResult.k(Success(result.data))
    }
    if (result is app.result.Failure) {
        val error = result.httpError
        viewModel.waOtpResult.k(Failure(error.throwable))
    }
    if (result is NoConnection) {
        android.support.v4.media.b_2.n(viewModel.waOtpResult)
    }
}
