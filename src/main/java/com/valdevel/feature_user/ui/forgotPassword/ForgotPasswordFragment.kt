/*
 * Shows a password-reset form that takes an email address, checks it, and asks the shared
 * LoginViewModel to send a reset. The email field is filled from stored user data, from the
 * fragment arguments, or from a Google account chosen in the system account picker. Submitting
 * checks the field, starts observing the view model's OTP result and then runs the changePassword
 * use case. A success result sets resetSent, and from then on back navigation, the leading toolbar
 * icon and hiding the sheet all leave the screen through a URI taken from a string resource.
 */
package com.valdevel.feature_user.ui.forgotPassword

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.activity.result.c_2
import app.fragment.callbacks.CommonStrings
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.login.support.changePassword
import app.resources.LayoutResources
import app.resources.StringResources
import prefs.PrefsStore
import app.ui.forgotpassword.RetryClickAction
import app.ui.forgotpassword.SlashStrippingWatcher
import app.ui.forgotpassword.SubmitClickAction
import app.utils.KeyboardUtils
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.feature_user.databinding.FragmentForgotPasswordBinding
import com.valdevel.feature_user.ui.login.LoginViewModel
import com.google.android.gms.common.AccountPicker
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Arrays

open class ForgotPasswordFragment : BaseAppFragment() {

    internal val binding by FragmentAutoClearedValueBinding(FragmentForgotPasswordBinding::bind)

    private val viewModel: LoginViewModel by viewModel()

    /**
     * Request code for the account picker; onActivityResult ignores results that carry any other
     * code.
     */
    private val accountPickerRequestCode = 90913

    /**
     * Becomes true only when the reset request reports success. After that, navigateUp, the
     * leading icon and onSheetHidden leave the screen instead of doing their normal action.
     */
    private var resetSent: Boolean = false

    /**
     * Set from the arguments in onInit and replaced by the checked field text on each valid
     * submit.
     */
    private var email: String? = null

    override fun navigateUp() {
        if (resetSent) {
            // The URI navigation runs only while the fragment still has a view; without one, a
            // finished reset makes navigateUp do nothing.
            view?.let {
                navigateToUri(true, Uri.parse(getString(CommonStrings.installer_app)))
            }
        } else
            super.navigateUp()
    }

    override fun loadData() {

    }

    override fun onInit() {
        // The argument key is itself a string resource. If the key is missing, email stays null
        // and the field is not filled from the arguments.
        if (requireArguments().containsKey(getString(StringResources.pass_data))) {
            email = requireArguments().getString(getString(StringResources.pass_data))
        }
    }

    override fun onFirstStart() {
        var data: String? = null
        // A failed preferences read is swallowed, so data stays null and no stored user is used.
        try {
            data = PrefsStore.getString("USER_DATA")
        } catch (e: Exception) {
            // no stored user data: the form stays empty
        }
        val userData: UserDomainDao? = try {
            // Null or empty data skips parsing. A parse error is printed and treated as no stored
            // user.
            if (!TextUtils.isEmpty(data))
                ValdevelApp.jsonParser.fromJson(UserDomainDao::class.java, data)
            else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // A stored user takes priority over the argument email. It hides the Google picker button,
        // and if its email is not empty it fills the field and locks it against editing.
        if (userData != null) {
            binding.ivGoogle.visibility = View.GONE
            if (!TextUtils.isEmpty(userData.email)) {
                binding.tvEmail.setText(userData.email)
                KeyboardUtils.disableEditing(binding.tvEmail)
            }
        } else if (!TextUtils.isEmpty(email)) {
            binding.tvEmail.setText(email)
        }

        // The watcher is added after the field is filled above, so that filled text never goes
        // through it; only later edits do.
        binding.tvEmail.addTextChangedListener(SlashStrippingWatcher(this))

    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(null, null, BaseActivity.MODE_PRIMARY)
    }

    override fun setupListeners() {
        binding.ivGoogle.setOnClickListener { view ->
            if (view.context != null) {
                c_2.j(view, ValdevelApp.Companion, view)
            }
            // The picker only offers accounts of type "com.google". The chosen account comes back
            // in onActivityResult under accountPickerRequestCode.
            startActivityForResult(
                AccountPicker.newChooseAccountIntent(
                    AccountPicker.AccountChooserOptions.Builder()
                        .setAllowableAccountsTypes(Arrays.asList("com.google")).build()
                ),
                accountPickerRequestCode
            )
        }
        binding.btnLoginEmail.setOnClickListener { view ->
            if (view.context != null) {
                c_2.j(view, ValdevelApp.Companion, view)
            }
            submitEmail()
        }
        leadingIconView?.setOnClickListener { view ->
            if (view.context != null) {
                c_2.j(view, ValdevelApp.Companion, view)
            }
            // Before a reset succeeds, the leading icon only collapses the sheet; after it
            // succeeds, it leaves the screen.
            if (resetSent) {
                navigateUp()
            } else
                collapseSheet()
        }
    }

    /**
     * Checks run in order: an empty field shows the mandatory error, otherwise text that fails the
     * email pattern (for example "user@") shows the format error. The request is sent only when
     * neither check fails.
     */
    internal fun submitEmail() {
        var cancel = false
        // Clears the last error first, so input that is now valid does not keep an old message.
        binding.tvEmail.error = null
        if (TextUtils.isEmpty(binding.tvEmail.text)) {
            binding.tvEmail.error = getString(StringResources.mandatory)
            cancel = true
        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(binding.tvEmail.text.toString())
                .matches()
        ) {
            binding.tvEmail.error = getString(StringResources.wrong_format_email)
            cancel = true
        }

        if (!cancel) {
            email = binding.tvEmail.text.toString()
            viewModel.otpResultLiveData.observe(this) { state ->

                when (state) {
                    is Loading -> {

                        showOverlay()
                    }
                    is Success -> {
                        hideOverlay()
                        // A success state whose value is false is shown as a generic error, with
                        // SubmitClickAction offered as the retry.
                        if (state.value) {
                            resetSent = true
                            showSuccess(
                                getString(StringResources.forgot_password_success),
                                getString(StringResources.forgot_password_success_desc)
                            )
                        } else {
                            showGenericError(null, SubmitClickAction(this))
                        }
                    }
                    is Failure -> {
                        hideOverlay()
                        showThrowableError(state.error)
                    }
                    is Idle -> {
                        hideOverlay()
                        showNoInternet(RetryClickAction(this))
                    }
                    else -> {}
                }
            }
            // email was set just above, so orEmpty never replaces it here.
            viewModel.executeUseCase { changePassword(viewModel, email.orEmpty()) }
        }
    }

    override fun onSheetHidden() {
        // Hiding the sheet after a successful reset leaves the screen; before that, hiding it does
        // nothing.
        if (resetSent)
            navigateUp()
    }

    override fun getLayoutId(): Int {
        return LayoutResources.fragment_forgot_password
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == accountPickerRequestCode) {
            // A cancelled pick or missing data is ignored silently. A returned account name fills
            // the field only if it is not empty and matches the email pattern; otherwise an
            // email-not-found message is shown.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val remoteEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                if (!TextUtils.isEmpty(remoteEmail) && android.util.Patterns.EMAIL_ADDRESS.matcher(
                        remoteEmail
                    )
                        .matches()
                ) {
                    binding.tvEmail.setText(remoteEmail)
                } else {
                    showErrorMessage(getString(StringResources.email_not_found))
                }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
