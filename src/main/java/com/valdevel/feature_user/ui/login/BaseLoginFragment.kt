/*
 * Shared login screen logic: subclasses supply the layout binding through loginBinding,
 * onFirstStart wires and styles the views, and setupListeners attaches the click handlers. The
 * primary and continue buttons validate the typed email, store it with a sender type and a mode,
 * then ask LoginViewModel to request an OTP while observing loginResultLiveData. handleResult maps
 * each UiState to an overlay, an error, a registration redirect or the OTP screen, and picks
 * between them by the mode set before the request. The account picker only prefills the email, and
 * the password button only forwards it in a URI.
 */
package com.valdevel.feature_user.ui.login

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.c_2
import androidx.core.content.ContextCompat
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_user.R
import com.valdevel.feature_user.databinding.FragmentLoginLayoutBinding
import com.valdevel.feature_user.ui.otp.OtpFragment
import com.google.android.gms.common.AccountPicker
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.helper.ConnectivityUtils as NetworkHelper
import app.login.support.callRequestOtp
import app.login.support.HandleLoginRegistStateReference
import app.login.support.LoginFragmentRefreshAction
import app.login.support.LoginFragmentRegisterRetryAction
import app.login.support.LoginFragmentResetAction
import app.login.support.LoginFragmentStateReference
import app.login.support.LoginFragmentUpdateAction
import app.login.support.LoginPhoneSlashFilter
import app.login.support.LoginTermsClickSpan
import org.koin.androidx.viewmodel.ext.android.getViewModel
import prefs.PrefsStore

abstract class BaseLoginFragment : BaseAppFragment() {

    /**
     * Resolved through Koin on first access, so the view model is not created until a listener or
     * lifecycle method touches it.
     */
    val viewModel: LoginViewModel by lazy { getViewModel<LoginViewModel>() }

    lateinit var emailInput: EditText
    lateinit var termsView: TextView
    lateinit var accountPickerImage: ImageView

    lateinit var primaryButton: Button
    lateinit var passwordButton: Button
    lateinit var continueButton: Button
    lateinit var titleView: TextView
    val initialMode: Int = 1
    /**
     * Set to initialMode (1) by submitEmail and to DEFAULT_MODE (0) by the continue button just
     * before each OTP request; handleResult reads it to decide how a result is shown.
     */
    var mode: Int = 1
    /**
     * Last email taken from the input; navigateToRegister, handleResult and the password button
     * build URIs from it, and handleResult stores it for the OTP step.
     */
    var email: String? = null
    /**
     * Passed to callRequestOtp and saved as OTP_SENDER_TYPE; both login paths set it to 2.
     */
    var senderType = 2
    /**
     * onActivityResult handles only results carrying this request code.
     */
    val accountPickerRequestCode: Int = 90913

    override fun onInit() {}

    /**
     * The lateinit view fields are assigned only in onFirstStart, so it must have run before these
     * listeners are attached or any click arrives.
     */
    final override fun setupListeners() {
        // The picker offers only Google accounts; the chosen name comes back through
        // onActivityResult.
        accountPickerImage.setOnClickListener(View.OnClickListener { v: View ->
            if (v.context != null) {
                c_2.j(v, ValdevelApp, v)
            }
            val intent =
                AccountPicker.newChooseAccountIntent(
                    AccountPicker.AccountChooserOptions.Builder()
                        .setAllowableAccountsTypes(listOf("com.google"))
                        .build()
                )
            startActivityForResult(intent, accountPickerRequestCode)
        })
        primaryButton.setOnClickListener(View.OnClickListener { v: View ->
            if (v.context != null) {
                c_2.j(v, ValdevelApp, v)
            }
            // Goes through submitEmail, which sets mode to initialMode, so handleResult uses the
            // login-flow branches.
            submitEmail(2)
        })
        passwordButton.setOnClickListener(View.OnClickListener { v: View ->
            if (v.context != null) {
                c_2.j(v, ValdevelApp, v)
            }
            // Stops when the fragment has no view, so no navigation happens after it is torn down.
            if (view == null) return@OnClickListener
            email = emailInput.getText().toString()
            val withPseudoPasswordUrl: String = getString(R.string.feature_user_login_with_password)
            val gotoPasswordUrl: StringBuilder = StringBuilder(withPseudoPasswordUrl)
            try {
                if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    gotoPasswordUrl.append(email)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            navigateToUri(true, Uri.parse(gotoPasswordUrl.toString()))
        })
        continueButton.setOnClickListener(View.OnClickListener { v: View ->
            if (v.context != null) {
                c_2.j(v, ValdevelApp, v)
            }
            // Becomes 1 only when the input is empty or not an email, which sends the user to
            // registration instead of requesting an OTP.
            var callRegister = 0
            if (!TextUtils.isEmpty(emailInput.getText()) && Patterns.EMAIL_ADDRESS.matcher((emailInput.getText().toString())).matches()) {
                // Only a valid address is stored; the else branch leaves email unchanged, so
                // navigateToRegister may still append a valid address stored earlier.
                email = emailInput.getText().toString()
                senderType = 2
                if (NetworkHelper.isConnected(context)) {
                    // DEFAULT_MODE makes handleResult toast on success and redirect to
                    // registration when the account is unknown.
                    mode = DEFAULT_MODE
                    viewModel.loginResultLiveData.observe(
                        this,
                        LoginFragmentStateReference(this)
                    )
                    viewModel.executeUseCase {
                        callRequestOtp(
                            viewModel,
                            email!!,
                            senderType
                        )
                    }
                } else {
                    // Offline, no request is made; the no-internet view is given a retry action
                    // bound to this fragment.
                    showNoInternet(
                        LoginFragmentRegisterRetryAction(
                            this
                        )
                    )
                }
            } else {
                callRegister = 1
            }
            if (callRegister == 1) {
                navigateToRegister()
            }
        })
    }

    override fun onFirstStart() {
        val binding: FragmentLoginLayoutBinding = loginBinding
        titleView = binding.tvTitle
        emailInput = binding.etEmail
        termsView = binding.tvTermService
        accountPickerImage = binding.ivGoogleAccount
        primaryButton = binding.btnLogin
        passwordButton = binding.btnLoginPassword
        continueButton = binding.btnRegister
        // The password button and the title start hidden in the layout and are shown only outside
        // single-app builds.
        if (!isSingleApp()) {
            passwordButton.setVisibility(View.VISIBLE)
        }
        // The button colours are changed only when the theme's primary_1 equals blue_1; then the
        // singleAppKabKotId value 107 selects an orange tint with black text, and any other value
        // a green tint.
        if (ContextCompat.getColor(
                requireContext(),
                R.color.primary_1
            ) == ContextCompat.getColor(requireContext(), R.color.blue_1)
        ) {
            if (ValdevelApp.getInstance().getResources()
                    .getInteger(R.integer.singleAppKabKotId) == 107
            ) {
                primaryButton.setBackgroundTintList(
                    ContextCompat.getColorStateList(
                        ValdevelApp.getInstance(),
                        R.color.orange_1
                    )
                )
                primaryButton.setTextColor(
                    ContextCompat.getColor(
                        ValdevelApp.getInstance(),
                        R.color.black_1
                    )
                )
            } else {
                primaryButton.setBackgroundTintList(
                    ContextCompat.getColorStateList(
                        ValdevelApp.getInstance(),
                        R.color.green_1
                    )
                )
            }
        }
        if (!isSingleApp()) {
            titleView.setVisibility(View.VISIBLE)
        }
        // The text watcher receives the fragment, so it can reach the fragment's fields while the
        // user types.
        emailInput.addTextChangedListener(LoginPhoneSlashFilter(this))
        val terms: String = getString(R.string.term_service)
        val spannable = SpannableStringBuilder(terms)
        // Characters 36 to 75 of term_service are coloured and made clickable; setSpan throws if
        // the string is shorter than 75 characters.
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primary_1
                )
            ), 36, 75, 0
        )
        spannable.setSpan(LoginTermsClickSpan(this), 36, 75, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        termsView.setText(spannable)
        // Without LinkMovementMethod the click span would not receive taps.
        termsView.setMovementMethod(LinkMovementMethod.getInstance())
    }

    override fun loadData() {}
    /**
     * Subclasses return their binding of the shared login layout, whether it is the root binding
     * or a nested one.
     */
    abstract val loginBinding: FragmentLoginLayoutBinding

    /**
     * Does nothing once the view is gone; otherwise opens the register URI with the stored email
     * appended when it is valid.
     */
    fun navigateToRegister() {
        if (view != null) {
            var gotoRegisterUrl: String = getString(R.string.feature_user_register)
            if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                gotoRegisterUrl = gotoRegisterUrl + email
            }
            navigateToUri(true, Uri.parse(gotoRegisterUrl))
        }
    }

    /**
     * Empty input shows the mandatory error, "abc" shows the wrong-format error, and a valid
     * address clears the error, then either requests an OTP or shows the no-internet view if
     * offline.
     */
    fun submitEmail(senderType: Int) {
        this.senderType = senderType
        if (TextUtils.isEmpty(emailInput.getText())) {
            emailInput.setError(getString(R.string.mandatory))
        } else if (!Patterns.EMAIL_ADDRESS.matcher((emailInput.getText().toString() + "")).matches()) {
            emailInput.setError(getString(R.string.wrong_format_email))
        } else {
            email = emailInput.getText().toString() + ""
            emailInput.setError(null)
            if (NetworkHelper.isConnected(context)) {
                mode = initialMode
                viewModel.loginResultLiveData.observe(
                    this,
                    HandleLoginRegistStateReference(this)
                )
                viewModel.executeUseCase {
                    callRequestOtp(
                        viewModel,
                        email!!,
                        senderType
                    )
                }
            } else {
                showNoInternet(
                    LoginFragmentUpdateAction(
                        this
                    )
                )
            }
        }
    }

    /**
     * Only a successful pick with data fills the input; it does not submit, so the user still taps
     * a button. A name that is empty or not an email shows email_not_found.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == accountPickerRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val accountName: String? = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            if (!TextUtils.isEmpty(accountName) && Patterns.EMAIL_ADDRESS.matcher(accountName)
                    .matches()
            ) {
                emailInput.setText(accountName)
            } else {
                showErrorMessage(getString(R.string.email_not_found))
            }
        }
    }

    /**
     * Clears the view model's jobs before the base class tears down the view.
     */
    override fun onDestroyView() {
        viewModel.clearJobs()
        super.onDestroyView()
    }

    companion object {
        /**
         * Differs from initialMode (1), which lets handleResult tell the continue flow from the
         * login flow.
         */
        private const val DEFAULT_MODE = 0

        /**
         * Loading shows the overlay; every other handled state hides it first. Success(true) opens
         * the OTP screen, Success(false) and Failure branch on mode, and Idle shows the
         * no-internet view with a refresh action. A null state matches no branch and changes
         * nothing.
         */
        fun handleResult(
            fragment: BaseLoginFragment,
            uiState: UiState<Boolean>?
        ) {
            if (uiState is Loading) {
                fragment.showOverlay()
            } else if (uiState is Success<Boolean>) {
                fragment.hideOverlay()
                val value: Boolean = uiState.value
                if (value) {
                    if (fragment.mode == DEFAULT_MODE) {
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.email_has_been_registered),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // The OTP details are saved and navigation happens only while the view exists;
                    // OTP_ACTION_TYPE records this as a login, and saveOtpChance runs before the
                    // OTP screen opens.
                    if (fragment.view != null) {
                        PrefsStore.putString("USER_OTP_EMAIL", fragment.email)
                        PrefsStore.putString(
                            "OTP_SENDER_TYPE",
                            fragment.senderType.toString() + ""
                        )
                        PrefsStore.putString(
                            "OTP_ACTION_TYPE",
                            fragment.getString(R.string.login)
                        )
                        OtpFragment.saveOtpChance()
                        fragment.navigateToUri(
                            true,
                            Uri.parse(fragment.getString(R.string.feature_user_otp) + fragment.email)
                        )
                    }
                } else {
                    // A false result means the account was not found: the continue flow goes to
                    // registration and the login flow shows a generic throwable error.
                    if (fragment.mode == DEFAULT_MODE) {
                        fragment.navigateToRegister()
                    } else {
                        fragment.showThrowableError(null)
                    }
                }
            } else if (uiState is Failure<Boolean>) {
                fragment.hideOverlay()
                val throwable = uiState.error
                // Matches when the error's message is this text, ignoring case.
                if ((throwable.message + "").equals(
                        "User is not registered",
                        ignoreCase = true
                    )
                ) {
                    if (fragment.mode == DEFAULT_MODE) {
                        fragment.navigateToRegister()
                    } else {
                        fragment.showSheet(
                            R.drawable.img_action_not_found,
                            fragment.getString(R.string.account_not_register),
                            fragment.getString(R.string.account_not_register_desc),
                            fragment.getString(R.string.new_register),
                            LoginFragmentResetAction(fragment)
                        )
                    }
                } else {
                    // The continue flow shows only the default error, while the login flow shows
                    // the throwable's own error.
                    if (fragment.mode == DEFAULT_MODE) {
                        fragment.showDefaultError()
                    } else {
                        fragment.showThrowableError(throwable)
                    }
                }
            } else if (uiState is Idle<*>) {
                fragment.hideOverlay()
                fragment.showNoInternet(
                    LoginFragmentRefreshAction(
                        fragment
                    )
                )
            }
        }
    }
}
