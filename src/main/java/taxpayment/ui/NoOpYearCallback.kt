package taxpayment.ui

/**
 * Does nothing; BillYearPicker passes it so no further guide follows.
 */
object NoOpYearCallback : () -> Unit {
	override fun invoke() = Unit
}
