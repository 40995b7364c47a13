/*
 * Drives a registration form shown in a sheet. Arguments prefill the name and email, and the
 * submit button validates every field. A valid form does not register directly: it requests an OTP
 * through the login view model. Registration itself runs through submitRegistration, whose
 * view-model state RegistStateObserver turns into UI. A successful result sets otpPending and
 * shows a success sheet. When the sheet is hidden, onSheetHidden reads otpPending and loginFlow to
 * decide whether to open the OTP screen and which action to use. The OTP email, sender type and
 * action type reach that screen through PrefsStore, which is written before navigation.
 */
package com.valdevel.feature_user.ui.registration

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.login.support.callRequestOtp
import prefs.PrefsStore
import p8.DismissRegistrationDialogAction
import p8.DismissRegistrationOtpAction
import p8.DismissRegistrationPromptAction
import p8.LoginRegistStateHandler
import p8.RegisterButtonAction
import p8.RegisterCoroutine
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.UiState as ViewState
import com.valdevel.core.ValdevelApp
import androidx.activity.result.c_2
import com.valdevel.feature_user.R
import com.valdevel.feature_user.databinding.FragmentRegistrationBinding
import com.valdevel.feature_user.ui.login.LoginViewModel
import com.valdevel.feature_user.ui.otp.OtpFragment
import com.google.android.gms.common.AccountPicker
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.KeyboardUtils

class RegistrationFragment : BaseAppFragment() {
    /**
     * Request code that the account picker listener passes to startActivityForResult;
     * onActivityResult compares against it to recognise the picker's result.
     */
    private val accountPickerRequestCode = 90913
    /**
     * Sent with the OTP request in validateForm, and stored as text in PrefsStore by
     * openOtpScreen.
     */
    private val otpSenderType: Int = 2
    private var passData: String? = null
    var email: String? = null

    /**
     * onSheetHidden reads both flags together. validateForm resets both to false, and
     * RegistStateObserver sets otpPending to true only when registration succeeds.
     */
    var loginFlow: Boolean = false
    var otpPending: Boolean = false

    private val registViewModel: RegistrationViewModel by viewModel()

    private val loginViewModel: LoginViewModel by viewModel()

    val binding by FragmentAutoClearedValueBinding(FragmentRegistrationBinding::bind)

    override fun getLayoutId() = R.layout.fragment_registration

    /**
     * Both arguments are optional. A missing key leaves passData or email null, and onFirstStart
     * then sets that field from the null value.
     */
    override fun onInit() {
        if (requireArguments()
                .containsKey(getString(R.string.pass_data))
        ) passData = requireArguments().getString(getString(R.string.pass_data))

        if (requireArguments()
                .containsKey(getString(R.string.pass_id))
        ) email = requireArguments().getString(getString(R.string.pass_id))
    }

    override fun onFirstStart() {
        binding.tvFullName.setText(passData)
        binding.tvEmail.setText(email)

        // Password fields are shown only outside single-app mode. validateForm and
        // submitRegistration use the same isSingleApp check, so hidden password fields are not
        // validated or sent.
        if (!isSingleApp()) binding.llPassword.visibility = View.VISIBLE
        addSheetCallback()

        // Strips any slash typed or pasted into the email field
        binding.tvEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                if (s != null && s.toString().contains("/")) {
                    val text = s.toString().replace("/", "")
                    binding.tvEmail.removeTextChangedListener(this)
                    binding.tvEmail.setText(text)
                    binding.tvEmail.setSelection(text.length)
                    binding.tvEmail.addTextChangedListener(this)
                }
            }
        })
    }

    override fun loadData() {}

    override fun setupListeners() {
        binding.ivGoogle.setOnClickListener(AccountPickerClickListener(binding.ivGoogle, this))
        binding.btnRegister.setOnClickListener(SubmitClickListener(binding.btnRegister, this))

        // If leadingIconView is null, no back handler is attached.
        leadingIconView?.let { it.setOnClickListener(BackClickListener(it, this)) }
    }

    /**
     * Opens the OTP screen only when a successful registration left otpPending set. The login path
     * uses the stored email and the login action; otherwise the current email field text is used
     * with the register action.
     */
    override fun onSheetHidden() {
        if (otpPending) {
            if (loginFlow) {
                if (view != null) openOtpScreen(email!!, getString(R.string.login))
            } else openOtpScreen(
                binding.tvEmail.text.toString(),
                getString(R.string.register),
            )
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with another request code, a cancelled pick or no intent data are ignored.
        if (requestCode == accountPickerRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            // Only a non-empty account name that matches the email pattern fills the field;
            // anything else shows the not-found message.
            if (!TextUtils.isEmpty(accountName) && Patterns.EMAIL_ADDRESS.matcher(accountName).matches()) binding.tvEmail.setText(
                accountName,
            )
            else showErrorMessage(getString(R.string.email_not_found))
        }
    }

    /**
     * Checks every field without stopping at the first failure, so all errors appear together, and
     * assigns email only when its format is valid. A valid form resets both flags, observes the
     * login result with LoginRegistStateHandler and requests an OTP for email with otpSenderType.
     */
    internal fun validateForm() {
        val mandatoryField = getString(R.string.mandatory)
        var isValid = true

        binding.tvFullName.error = null
        if (TextUtils.isEmpty(binding.tvFullName.text)) {
            binding.tvFullName.error = mandatoryField
            isValid = false
        }

        binding.tvEmail.error = null
        if (TextUtils.isEmpty(binding.tvEmail.text)) {
            binding.tvEmail.error = mandatoryField
            isValid = false
        } else if (Patterns.EMAIL_ADDRESS.matcher(binding.tvEmail.text).matches()) email =
            binding.tvEmail.text.toString()
        else {
            binding.tvEmail.error = getString(R.string.wrong_format_email)
            isValid = false
        }

        binding.tvPhoneNumber.error = null
        if (TextUtils.isEmpty(binding.tvPhoneNumber.text)) {
            binding.tvPhoneNumber.error = mandatoryField
            isValid = false
        } else if (binding.tvPhoneNumber.text.length < 5 || !PhoneNumberUtils.isGlobalPhoneNumber(binding.tvPhoneNumber.text.toString())) {
            binding.tvPhoneNumber.error = getString(R.string.phone_number_min_five_digit)
            isValid = false
        }

        if (!isSingleApp()) {
            binding.tvPassword.error = null
            binding.tvPasswordConfirmation.error = null
            var isPasswordFilled = true
            if (TextUtils.isEmpty(binding.tvPassword.text)) {
                binding.tvPassword.error = mandatoryField
                isPasswordFilled = false
            }

            if (TextUtils.isEmpty(binding.tvPasswordConfirmation.text)) {
                binding.tvPasswordConfirmation.error = mandatoryField
                isPasswordFilled = false
            }

            if (isPasswordFilled) {
                // The trimmed password is written back to the field, so the checks below and
                // submitRegistration see it without surrounding whitespace.
                binding.tvPassword.setText(binding.tvPassword.text!!.trim())

                // For example, "Abc1!" fails at 5 characters. "Abcdefg1" passes the length check
                // but fails the pattern, which needs a lowercase letter, an uppercase letter, a
                // digit, one of the listed symbols and no whitespace. "Abcdef1!" passes and is
                // then compared with the confirmation.
                if (binding.tvPassword.text!!.length < 8) {
                    binding.tvPassword.error = getString(R.string.password_validation)
                    isValid = false
                } else if (!("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[!@#\$%^&*()_+\\-=\\[\\]{};:|,.<>?])(?!.*\\s).+$".toRegex()
                        .matches(binding.tvPassword.text.toString()))
                ) {
                    binding.tvPassword.error = getString(R.string.password_validation)
                    isValid = false
                } else if (binding.tvPassword.text.toString() != binding.tvPasswordConfirmation.text.toString()) {
                    binding.tvPasswordConfirmation.error =
                        getString(R.string.password_confirmation_validation)
                    isValid = false
                }
            } else isValid = false
        }

        if (isValid) {
            otpPending = false
            loginFlow = false

            // Observed with this fragment as the lifecycle owner, so results are delivered only
            // while it is active.
            loginViewModel.loginResultLiveData.observe(this, Observer(LoginRegistStateHandler(this)))
            loginViewModel.executeUseCase { callRequestOtp(loginViewModel, email.orEmpty(), otpSenderType) }
        }
    }

    /**
     * Reads name, email and phone straight from the fields; the password is read only outside
     * single-app mode and stays null otherwise. The outcome arrives through registState and is
     * handled by RegistStateObserver.
     */
    fun submitRegistration() {
        var password: String? = null
        if (!isSingleApp()) password = binding.tvPassword.text.toString()

        registViewModel.registState.observe(this, Observer(RegistStateObserver(this)))
        val email = binding.tvEmail.text.toString()
        val name = binding.tvFullName.text.toString()
        val phoneNumber = binding.tvPhoneNumber.text.toString()
        registViewModel.executeUseCase { RegisterCoroutine(registViewModel, phoneNumber, name, email, password)() }
    }

    /**
     * Stores the OTP email, sender type and action type in PrefsStore and records an OTP chance
     * before navigating, so the OTP screen can read them. The deep link is the OTP route string
     * with the email appended. Nothing happens if the view is gone, and any exception is printed
     * and swallowed.
     */
    @Suppress("DEPRECATION")
    fun openOtpScreen(
        email: String,
        type: String,
    ) {
        try {
            if (view != null) {
                PrefsStore.putString("USER_OTP_EMAIL", email)
                PrefsStore.putString("OTP_SENDER_TYPE", otpSenderType.toString() + "")
                PrefsStore.putString("OTP_ACTION_TYPE", type)
                OtpFragment.saveOtpChance()
                navigateToUri(true, Uri.parse(getString(R.string.feature_user_otp) + email))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Suppress("DEPRECATION")
    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(null, null, BaseActivity.MODE_PRIMARY)
    }

    private class AccountPickerClickListener(
        view: View,
        private val fragment: RegistrationFragment,
    ) : View.OnClickListener {
        @Suppress("DEPRECATION")
        override fun onClick(p0: View) {
            if (p0.context != null) c_2.j(p0, ValdevelApp.instance, p0)
            // Limits the chooser to accounts of type "com.google"; the chosen name comes back
            // through onActivityResult.
            val intent = AccountPicker.newChooseAccountIntent(
                AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(listOf("com.google"))
                    .build(),
            )
            fragment.startActivityForResult(intent, fragment.accountPickerRequestCode)
        }
    }

    private class SubmitClickListener(
        view: View,
        private val fragment: RegistrationFragment,
    ) : View.OnClickListener {
        /**
         * Undoes the disabling done in onClick once the delay has passed. A null view is skipped
         * and exceptions are printed.
         */
        private class ResetButtonRunnable(private val view: View?) : Runnable {
            @Suppress("DEPRECATION")
            override fun run() {
                if (view != null) {
                    try {
                        KeyboardUtils.afterClick(view)
                        if (view is TextView) {
                            view.isEnabled = true
                            view.isClickable = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        @Suppress("DEPRECATION")
        override fun onClick(p0: View) {
            KeyboardUtils.beforeClick(p0)

            // Disabling the button before validation stops a second tap from starting another OTP
            // request while this one is handled.
            if (p0 is TextView) {
                p0.isEnabled = false
                p0.isClickable = false
            }

            if (p0.context != null) c_2.j(p0, ValdevelApp.instance, p0)

            fragment.validateForm()

            // Re-enables the button after a short delay to block repeated taps
            try {
                val handler = Handler(Looper.getMainLooper())
                // The 1400 ms delay applies whether or not the form was valid.
                handler.postDelayed(ResetButtonRunnable(p0), 1400)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private class BackClickListener(
        view: View,
        private val fragment: RegistrationFragment,
    ) : View.OnClickListener {
        override fun onClick(p0: View) {
            if (p0.context != null) c_2.j(p0, ValdevelApp.instance, p0)
            // A back tap collapses the sheet instead of leaving the fragment.
            fragment.collapseSheet()
        }
    }

    private class RegistStateObserver(private val receiver: RegistrationFragment) : (ViewState<Boolean>) -> Unit {
        override fun invoke(it: ViewState<Boolean>) {
            when (it) {
                is ViewState.Loading -> receiver.showOverlay()
                is ViewState.Success -> {
                    receiver.hideOverlay()
                    // True marks the OTP as pending and stores the email field's text, so hiding
                    // the success sheet leads to the OTP screen. False is treated as a failure and
                    // shows a generic error.
                    if (it.value) {
                        receiver.otpPending = true
                        receiver.loginFlow = false
                        PrefsStore.putString("USER_OTP_EMAIL", receiver.binding.tvEmail.text.toString())
                        receiver.showSheet(
                            R.drawable.img_action_success,
                            receiver.getString(R.string.register_success),
                            receiver.getString(R.string.register_success_desc),
                            receiver.getString(R.string.next),
                            RegisterButtonAction(receiver),
                        )
                    } else receiver.showThrowableErrorWithRetry(
                        Throwable(receiver.getString(R.string.error_message_something_went_wrong_please_try_again)),
                        DismissRegistrationDialogAction(receiver),
                    )
                }
                is ViewState.Failure -> {
                    receiver.hideOverlay()
                    receiver.showThrowableErrorWithRetry(
                        it.error,
                        DismissRegistrationPromptAction(receiver),
                    )
                }
                is ViewState.Idle -> {
                    receiver.hideOverlay()
                    // Idle is shown as a no-internet prompt. Any other state leaves the UI
                    // unchanged.
                    receiver.showNoInternet(DismissRegistrationOtpAction(receiver))
                }
                else -> {}
            }
        }
    }
}
