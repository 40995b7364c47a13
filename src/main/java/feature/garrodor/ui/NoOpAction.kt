/*
 * A callback that does nothing, used where an error view needs an action.
 */
package feature.garrodor.ui

internal object NoOpAction : (() -> Unit) {
    override fun invoke(): Unit = Unit
}
