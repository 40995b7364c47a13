/*
 * Runs the email-and-password login screen, with the same email carried between the text field,
 * the fragment's email property, its arguments and the links to the register and forgot-password
 * screens. Clicking login runs local checks in attemptLogin, then starts the view model login and
 * sends each UiState it publishes to handleLoginState. handleLoginState shows or hides the overlay
 * and, after a successful login, picks the next screen from the stored selected area. A picked
 * Google account comes back through onActivityResult under accountPickerRequestCode and fills the
 * email field. The nested click listeners hold a reference to the fragment and call back into it.
 */
package com.valdevel.feature_user.ui.login

import android.accounts.AccountManager
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.View

import androidx.activity.result.c_2
import androidx.core.content.ContextCompat

import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.feature_user.databinding.FragmentLoginWithPasswordBinding
import com.google.android.gms.common.AccountPicker

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState

import app.resources.ColorResources
import app.resources.LayoutResources
import app.resources.StringResources

import prefs.PrefsStore

import app.login.support.LoginPasswordFragmentAction
import app.login.support.LoginPasswordSlashFilter
import app.login.support.LoginPasswordTermsClickSpan
import app.login.support.LoginPasswordFragmentAction2 as NoInternetAction

class LoginWithPasswordFragment : BaseAppFragment() {

    /**
     * Holds the email between screens: set from the arguments in onInit, shown in onFirstStart,
     * and overwritten from the field by attemptLogin and the register and forgot-password
     * listeners.
     */
    var email: String? = null

    /**
     * AccountPickerClickListener sends this code with the picker intent, and onActivityResult only
     * handles results that carry it.
     */
    val accountPickerRequestCode = 90913

    val binding by FragmentAutoClearedValueBinding(FragmentLoginWithPasswordBinding::bind)

    val viewModel by viewModel<LoginViewModel>()

    fun attemptLogin() {
        binding.tvEmail.error = null
        var validatedEmail = if (TextUtils.isEmpty(binding.tvEmail.text)) {
            binding.tvEmail.error = getString(StringResources.mandatory)
            false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.tvEmail.text.toString()).matches()) {
            binding.tvEmail.error = getString(StringResources.wrong_format_email)
            false
        } else {
            true
        }
        binding.tvPassword.error = null
        if (TextUtils.isEmpty(binding.tvPassword.text)) {
            binding.tvPassword.error = getString(StringResources.mandatory)
            validatedEmail = false
        } else if (binding.tvPassword.text!!.length < 8) {
            binding.tvPassword.error = getString(StringResources.password_validation_min_character)
            validatedEmail = false
        }
        if (validatedEmail) {
            email = binding.tvEmail.text.toString()
            // The observer is registered just before login is called, so the Loading state that
            // login publishes reaches handleLoginState.
            viewModel.passwordResultLiveData.observe(this, this::handleLoginState)
            viewModel.login(email, binding.tvPassword.text.toString())
        }
    }

    /**
     * Only Loading keeps the overlay up; Success, Failure and Idle all hide it first. Idle is
     * treated as having no connection.
     */
    private fun handleLoginState(state: UiState<Boolean>) {
        if (state is Loading) {
            showOverlay()
        } else if (state is Success) {
            hideOverlay()
            val isLogin: Boolean = state.value as Boolean
            // A false value means the server did not accept the login, so the generic error is
            // shown with an action bound to this fragment.
            if (isLogin) {
                val selectedArea = PrefsStore.getString("SELECTED_AREA")
                // An empty SELECTED_AREA, a null lookup result and an exception from the lookup
                // all give a null dao, which sends the user to pick a main location; only a stored
                // area found in storage goes to home.
                val dao = if (TextUtils.isEmpty(selectedArea)) null else try {
                    ValdevelApp.storage
                        .get(LocalGovtDomainDao::class.java, selectedArea)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (dao == null) {
                    navigateToUri(true, Uri.parse(getString(StringResources.feature_selected_main_location)))
                } else {
                    navigateToUri(true, Uri.parse(getString(StringResources.feature_home)))
                }
            } else showGenericError(
                null,
                LoginPasswordFragmentAction(
                    this@LoginWithPasswordFragment
                )
            )
        } else if (state is Failure) {
            hideOverlay()
            showThrowableError(state.error)
        } else if (state is Idle) {
            hideOverlay()
            showNoInternet(
                NoInternetAction(
                    this@LoginWithPasswordFragment
                )
            )
        }
    }

    override fun onInit() {
        // requireArguments throws if the fragment was created without arguments; the email is read
        // only when the key from StringResources.pass_data is present.
        requireArguments().let {
            if (it.containsKey(getString(StringResources.pass_data))) {
                email = requireArguments().getString(getString(StringResources.pass_data))
            }
        }
    }

    override fun onFirstStart() {
        // Fills the field with the email passed in arguments, if there is one, before the text
        // watcher is attached.
        if (!TextUtils.isEmpty(email)) {
            binding.tvEmail.setText(email)
        }
        binding.tvEmail.addTextChangedListener(LoginPasswordSlashFilter(this@LoginWithPasswordFragment))
        val span = SpannableStringBuilder(getString(StringResources.term_service))
        // Both spans cover characters 36 up to but not including 75 of the term_service text, so
        // that text must be at least 75 characters long or setSpan throws.
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorResources.primary_1)), 36, 75, 0)
        span.setSpan(
            LoginPasswordTermsClickSpan(this@LoginWithPasswordFragment),
            36,
            75,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTermService.text = span
        // LinkMovementMethod is needed for the click span to receive taps.
        binding.tvTermService.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setupListeners() {
        binding.ivGoogle.let { it.setOnClickListener(AccountPickerClickListener(it, this@LoginWithPasswordFragment)) }
        binding.btnLoginEmail.let { it.setOnClickListener(LoginClickListener(it, this@LoginWithPasswordFragment)) }
        binding.btnRegister.let { it.setOnClickListener(RegisterClickListener(it, this@LoginWithPasswordFragment)) }
        binding.tvForgotPassword.let { it.setOnClickListener(ForgotPasswordClickListener(it, this@LoginWithPasswordFragment)) }
    }

    override fun getLayoutId(): Int
        = LayoutResources.fragment_login_with_password

    override fun loadData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var isShowError = true
        // A cancelled picker or another request code does nothing; the error is only shown when an
        // OK result carries an empty or badly formed account name.
        if (requestCode == accountPickerRequestCode && resultCode == RESULT_OK && data != null) {
            val email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.toString()).matches()
            ) {
                isShowError = false
                binding.tvEmail.setText(email)
            }
            if (isShowError) {
                showErrorMessage(getString(StringResources.email_not_found))
            }
        }
    }

    override fun onDestroyView() {
        // Resolves the lazy view model before the view is torn down.
        viewModel
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(null, null, BaseActivity.DEFAULT_TOOLBAR_STYLE)
    }

    /**
     * Runs c_2.j on the clicked view when it has a context, then starts the login checks.
     */
    class LoginClickListener(view: View, private val fragment: LoginWithPasswordFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            if (view.context != null) {
                c_2.j(view, ValdevelApp, view)
            }
            fragment.attemptLogin()
        }
    }

    class ForgotPasswordClickListener(
        view: View,
        private val fragment: LoginWithPasswordFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            if (view.context != null) {
                c_2.j(view, ValdevelApp, view)
            }
            // The binding is only read while the fragment still has a view.
            if (fragment.view != null) {
                fragment.email = fragment.binding.tvEmail.text.toString()
                var password = fragment.getString(StringResources.feature_user_forgot_password)
                try {
                    // The email is appended to the forgot-password URI only when it matches the
                    // email pattern, so that screen can open with the email filled in; otherwise
                    // the base URI is used unchanged.
                    if (!TextUtils.isEmpty(fragment.email) && Patterns.EMAIL_ADDRESS.matcher(fragment.email)
                            .matches()
                    ) {
                        password += fragment.email
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                fragment.navigateToUri(true, Uri.parse(password))
            }
        }
    }

    class RegisterClickListener(
        view: View,
        private val fragment: LoginWithPasswordFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            if (view.context != null) {
                c_2.j(view, ValdevelApp, view)
            }
            // The field is read before the view check, so the email is stored even when navigation
            // is skipped.
            fragment.email = fragment.binding.tvEmail.text.toString()
            if (fragment.view != null) {
                val fum = fragment.getString(StringResources.feature_user_register)
                fragment.navigateToUri(
                    true, Uri.parse(if (!TextUtils.isEmpty(fragment.email) && Patterns.EMAIL_ADDRESS.matcher(fragment.email)
                            .matches()
                    ) {
                        "$fum${fragment.email}"
                    } else {
                        fum
                    })
                )
            }
        }
    }

    class AccountPickerClickListener(
        view: View,
        private val fragment: LoginWithPasswordFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            if (view.context != null) {
                c_2.j(view, ValdevelApp, view)
            }
            // The picker only lists accounts of type com.google, and its result comes back in
            // onActivityResult under accountPickerRequestCode.
            fragment.startActivityForResult(
                AccountPicker.newChooseAccountIntent(
                    AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(listOf("com.google")).build()
                ), fragment.accountPickerRequestCode
            )
        }
    }

}
