/*
 * Holds one enum with a single drop reason.
 */
package app.metrics

/** Why an event was dropped, as the uploader records it. */
object DroppedEvent {
    enum class Reason { INVALID_PAYLOD }
}
