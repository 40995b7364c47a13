package p8

/**
 * Dismiss callback for a registration prompt; it runs form validation again on close.
 */
class DismissRegistrationPromptAction(
    private val fragment : RegistrationFragment
    ) : () -> Unit {

    override fun invoke() : Unit {
        fragment.validateForm()
    }
}
