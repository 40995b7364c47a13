/*
 * Singleton no-argument callback whose invoke has an empty body.
 */
package app.group

object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
