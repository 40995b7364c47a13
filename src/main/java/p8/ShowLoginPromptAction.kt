/*
 * Collapses the sheet, then opens the login OTP screen for the fragment's email only while its
 * view exists; a null email becomes empty.
 */
package p8

import com.valdevel.feature_user.ui.registration.RegistrationFragment
import app.resources.StringResources

class ShowLoginPromptAction(
    private val fragment : RegistrationFragment
    ) : () -> Unit {

    override fun invoke() : Unit {
        fragment.collapseSheet()
        if(fragment.view != null)
                fragment.openOtpScreen(fragment.email.orEmpty(), fragment.getString(StringResources.login))
    }
}
