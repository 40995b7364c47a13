package p8

/**
 * Dismiss callback for the no-internet notice; it runs form validation again on close.
 */
class DismissRegistrationNoticeAction(
    private val fragment : RegistrationFragment
    ) : () -> Unit {

    override fun invoke() : Unit {
        fragment.validateForm()
    }
}
