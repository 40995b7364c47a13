package p8

/**
 * Dismiss callback for a registration dialog; it runs form validation again on close.
 */
class DismissRegistrationDialogAction(
    private val fragment : RegistrationFragment
    ) : () -> Unit {

    override fun invoke() : Unit {
        fragment.validateForm()
    }
}
