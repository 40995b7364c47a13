/*
 * Holds the login screens' results as single-event LiveData of UiState<Boolean>, one stream each
 * for the OTP request, password login and OTP steps. Use cases run through
 * BaseViewModel.executeUseCase on the IO dispatcher.
 */
package com.valdevel.feature_user.ui.login

import app.fragment.callbacks.Failure
import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.UiState
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_user.R
import app.login.support.callLogin
import auth.repository.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

open class LoginViewModel(
    val repository: AuthDataSource
) : BaseViewModel() {

    val loginResultLiveData = SingleEventLiveData<UiState<Boolean>>()
    val passwordResultLiveData = SingleEventLiveData<UiState<Boolean>>()
    val otpResultLiveData = SingleEventLiveData<UiState<Boolean>>()
    /**
     * Use cases started through executeUseCase run on this IO context.
     */
    final override fun getDispatcher(): CoroutineContext
        = Dispatchers.IO

    /**
     * Password login; the result arrives on passwordResultLiveData.
     */
    fun login(email: String?, password: String) {
        // A null email is passed on as an empty string, so callLogin never receives null.
        executeUseCase { callLogin(this, email.orEmpty(), password) }
    }

    companion object {
        /**
         * Posts a Failure with the generic retry message on loginResultLiveData; that text is not
         * the not-registered message, so BaseLoginFragment.handleResult would take its
         * general-error branch.
         */
        fun showError(viewModel: LoginViewModel) {
            val throwable =
                Throwable(ValdevelApp.getInstance().getString(R.string.error_message_something_went_wrong_please_try_again))
            val failure = Failure<Boolean>(throwable)
            viewModel.loginResultLiveData.setValue(failure)
        }
    }
}
