/*
 * A no-argument callback that re-runs the registration fragment's form validation.
 */
package p8

import com.valdevel.feature_user.ui.registration.RegistrationFragment
class DismissRegistrationDialogAction(
    private val fragment : RegistrationFragment
    ) : () -> Unit {

    override fun invoke() : Unit {
        fragment.validateForm()
    }
}
