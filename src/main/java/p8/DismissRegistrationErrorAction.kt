/*
 * A no-argument callback that re-runs validateForm on the registration fragment when invoked.
 */
package p8

import com.valdevel.feature_user.ui.registration.RegistrationFragment
class DismissRegistrationErrorAction(
    private val fragment : RegistrationFragment
    ) : () -> Unit {

    override fun invoke() : Unit {
        fragment.validateForm()
    }
}
