package app.createservices

/** No-op fallback for when the network is unavailable. */
object NoOpAction : () -> Unit {
    /**
     * Passed where a retry action is required but retrying should do nothing.
     */
    override fun invoke() { /* no-op */ }
}
