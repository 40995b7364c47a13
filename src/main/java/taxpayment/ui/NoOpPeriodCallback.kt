package taxpayment.ui

/**
 * Does nothing; NpwpdGuideAction passes it so the period guide ends the chain.
 */
object NoOpPeriodCallback : () -> Unit {
	override fun invoke() = Unit
}
