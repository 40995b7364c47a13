/*
 * A no-argument callback that triggers the registration fragment's form validation again.
 */
package p8

import com.valdevel.feature_user.ui.registration.RegistrationFragment
class DismissRegistrationNoticeAction(
    private val fragment : RegistrationFragment
    ) : () -> Unit {

    override fun invoke() : Unit {
        fragment.validateForm()
    }
}
