/*
 * Another callback whose invoke does nothing and returns Unit.
 */
package feature.garrodor.ui

internal object NoOpCallback : (() -> Unit) {
    override fun invoke(): Unit = Unit
}
