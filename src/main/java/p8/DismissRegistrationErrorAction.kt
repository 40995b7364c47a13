package p8

/**
 * Dismiss callback for the registration error; it runs form validation again so the user can
 * retry.
 */
class DismissRegistrationErrorAction(
    private val fragment : RegistrationFragment
    ) : () -> Unit {

    override fun invoke() : Unit {
        fragment.validateForm()
    }
}
