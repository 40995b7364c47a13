/*
 * Another callback that does nothing when invoked; it behaves exactly like NoOpAction.
 */
package app.pbb.service

internal object NoOpUnitAction : () -> Unit {
    override fun invoke() = Unit
}
