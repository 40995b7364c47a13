package taxpayment.ui

/**
 * Shared callback whose invoke returns Unit and has no side effect.
 */
object NoOpCallback : () -> Unit {
	override fun invoke() = Unit
}
