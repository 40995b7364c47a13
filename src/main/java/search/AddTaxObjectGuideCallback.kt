/*
 * A shared callback whose invocation does nothing.
 */
package search

/**
 * Nothing follows the "add tax object" guide.
 */
object AddTaxObjectGuideCallback : () -> Unit {
    override fun invoke() {}
}
