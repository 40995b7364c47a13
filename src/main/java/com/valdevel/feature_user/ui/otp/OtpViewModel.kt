package com.valdevel.feature_user.ui.otp

import auth.repository.AuthDataSource
import com.valdevel.component_base_feature.BaseViewModel
import app.fragment.callbacks.SingleEventLiveData
import com.valdevel.component_base_feature.ViewState
import com.valdevel.domain_user.data.LoginDomainDao
import com.valdevel.domain_user.data.WaOtpTypeDomainDao
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Runs the OTP request, OTP login and WA type lookup, and publishes each result as a ViewState to
 * the fragment.
 */
class OtpViewModel(private val repository: AuthDataSource) : BaseViewModel() {

    val otpSendResult = SingleEventLiveData<ViewState<String>>()
    val loginResult = SingleEventLiveData<ViewState<LoginDomainDao>>()
    val waOtpResult = SingleEventLiveData<ViewState<WaOtpTypeDomainDao>>()
    override fun getDispatcher(): CoroutineContext
        = Dispatchers.IO

    fun doOtpResult(email: String?, senderType: Int) {
        execute {
            // postValue is used because these blocks may run off the main thread.
            otpSendResult.postValue(repository.requestOtp(email, senderType))
        }
    }

    fun otpLogin(email: String?, otp: String) {
        execute {
            loginResult.postValue(repository.loginOtp(email, otp))
        }
    }

    fun doWaOtp() {
        execute {
            waOtpResult.postValue(repository.getWaOtpType())
        }
    }

}
