/*
 * Shows a form for editing the user's full name and phone number. On first start it asks the view
 * model for the current user. loadData observes userResult to toggle the overlay, fill both fields
 * or offer a retry. Pressing update validates both fields. Only when both pass does it observe
 * userState through UpdateProfileStateHandler and call updateProfile.
 */
package com.valdevel.feature_user.ui.profile

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import androidx.activity.result.c_2
import androidx.lifecycle.Observer
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_user.R
import com.valdevel.feature_user.databinding.FragmentUpdateProfileBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.UpdateProfileReloadAction
import app.profile.UpdateProfileRetryAction
import app.profile.UpdateProfileStateHandler
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success

class UpdateProfileFragment : BaseAppFragment() {

    private val binding by FragmentAutoClearedValueBinding(FragmentUpdateProfileBinding::bind)

    internal val viewModel: ProfileViewModel by viewModel()

    override fun getLayoutId() = R.layout.fragment_update_profile

    override fun onInit() {

    }

    override fun onFirstStart() {
        // The answer arrives through userResult, which loadData observes, so the form is filled
        // asynchronously rather than here.
        viewModel.getCurrentUser()
    }

    override fun setupListeners() {
        binding.btnUpdate.setOnClickListener {
            if (it.context != null) {
                c_2.j(it, ValdevelApp.Companion, it)
            }
            // Validation runs on every click, whether or not the call above was made.
            validateAndSubmit()
        }
    }

    override fun loadData() {
        viewModel.userResult.observe(
            this, Observer {
                // Idle is treated as a lost connection and offers a reload, while Failure offers a
                // retry with the error shown.
                when (it) {
                    is Loading -> showOverlay()
                    is Success -> {
                        hideOverlay()
                        val data = it.value
                        binding.tvFullName.setText(data.fullName)

                        if (data.profiles != null) {
                            for (item in data.profiles!!) {
                                // Prefixing "" turns a null name into "null", so the comparison
                                // cannot throw. The break keeps only the first noTelp profile. The
                                // lookaheads stop a pattern from consuming the whole string:
                                // "6208123" becomes "08123" and then "8123", a bare "62" stays
                                // "62", and "000" becomes "0", so a stored value never blanks the
                                // field.
                                if ("" + item.name == "noTelp") {
                                    // Strip the leading country code and zeros
                                    binding.tvPhoneNumber.setText(
                                        if (item.actualValue != null)
                                            item.actualValue?.replace("^62(?!\$)".toRegex(), "")!!
                                                .replace("^0+(?!\$)".toRegex(), "")
                                        else
                                            item.actualValue
                                    )
                                    break
                                }
                            }
                        }
                    }

                    is Failure -> {
                        hideOverlay()
                        showThrowableErrorWithRetry(
                            it.error,
                            retryAction = UpdateProfileRetryAction(this)
                        )
                    }

                    is Idle -> {
                        hideOverlay()
                        showNoInternet(
                            onRetry = UpdateProfileReloadAction(this)
                        )
                    }
                }
            }
        )
    }

    internal fun validateAndSubmit() {
        var isValid = true
        val mandatory = getString(R.string.mandatory)

        // Each error is cleared before its check, so a corrected field loses its old message.
        binding.tvFullName.error = null
        if (TextUtils.isEmpty(binding.tvFullName.text)) {
            isValid = false
            binding.tvFullName.error = mandatory
        }

        binding.tvPhoneNumber.error = null
        if (TextUtils.isEmpty(binding.tvPhoneNumber.text)) {
            isValid = false
            binding.tvPhoneNumber.error = mandatory
        } else {
            // A four-character entry such as "1234" fails on length alone, because &&
            // short-circuits before isGlobalPhoneNumber is consulted; both failures show the same
            // minimum-digit message.
            if (binding.tvPhoneNumber.text.length >= 5 && PhoneNumberUtils.isGlobalPhoneNumber(
                    binding.tvPhoneNumber.text.toString()
                )
            ) {
                // Valid
            } else {
                isValid = false
                binding.tvPhoneNumber.error =
                    getString(R.string.phone_number_min_five_digit)
            }
        }

        // Both fields are always checked first, so both errors can appear together, and nothing is
        // sent unless every check passed.
        if (isValid) {
            val fullName = binding.tvFullName.text.toString()
            val phoneNumber = binding.tvPhoneNumber.text.toString()

            // The handler is attached before updateProfile is called, so it receives the state
            // that the update produces.
            viewModel.userState.observe(
                this,
                Observer(UpdateProfileStateHandler(this))
            )

            viewModel.updateProfile(phoneNumber, fullName)
        }
    }

    override fun onStart() {
        super.onStart()
        // The toolbar title is set on every start, not only the first.
        showToolbarWithDefaults(getString(R.string.update_profile), null, 0)
    }
}
