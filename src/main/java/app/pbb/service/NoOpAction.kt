/*
 * A callback that does nothing when invoked, passed where a completion action is required but no
 * follow-up step exists.
 */
package app.pbb.service

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
