/*
 * Holds three single-event LiveData streams, one each for sending a code, logging in with it and
 * fetching the WhatsApp OTP setting, and starts each request through executeUseCase. Each call
 * hands the view model to an app.otp helper, which delivers states to the observers that the
 * fragment registers.
 */
package com.valdevel.feature_user.ui.otp

import app.otp.callLoginOtpCoroutine
import app.otp.callRequestOtpCoroutine
import app.otp.callWaOtpTypeCoroutine
import auth.repository.AuthDataSource
import com.valdevel.component_base_feature.BaseViewModel
import app.fragment.callbacks.SingleEventLiveData
import com.valdevel.component_base_feature.ViewState
import com.valdevel.domain_user.data.LoginDomainDao
import com.valdevel.domain_user.data.WaOtpTypeDomainDao
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class OtpViewModel(val repository: AuthDataSource) : BaseViewModel() {

    val otpSendResult = SingleEventLiveData<ViewState<String>>()
    val loginResult = SingleEventLiveData<ViewState<LoginDomainDao>>()
    val waOtpResult = SingleEventLiveData<ViewState<WaOtpTypeDomainDao>>()
    /**
     * Use-case blocks run on the IO dispatcher returned here, which keeps the network calls off
     * the main thread.
     */
    override fun getDispatcher(): CoroutineContext
        = Dispatchers.IO

    fun doOtpResult(email: String?, senderType: Int) {
        // The app/otp helpers post their states, because these blocks run off the main thread.
        executeUseCase { callRequestOtpCoroutine(email.orEmpty(), senderType, this) }
    }

    fun otpLogin(email: String?, otp: String) {
        executeUseCase { callLoginOtpCoroutine(this, email.orEmpty(), otp) }
    }

    fun doWaOtp() {
        executeUseCase { callWaOtpTypeCoroutine(this) }
    }

}
