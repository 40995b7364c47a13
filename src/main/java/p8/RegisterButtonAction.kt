/*
 * Collapses the sheet and opens the OTP screen for the email shown in the form, labelled with the
 * register string.
 */
package p8

import com.valdevel.feature_user.ui.registration.RegistrationFragment
import app.resources.StringResources

class RegisterButtonAction(
    private val fragment : RegistrationFragment
    ) : () -> Unit {

    override fun invoke() : Unit {
        fragment.collapseSheet()
        fragment.openOtpScreen(fragment.binding.tvEmail.text.toString(), fragment.getString(StringResources.register))
    }
}
