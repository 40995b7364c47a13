/*
 * Single shared action whose invoke does nothing, for callers that require a callback.
 */
package app.solmedor.report

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
