/*
 * Implementations expose both stores as properties, so callers reach them through the uploader;
 * the nested interfaces declare calls only and hold no state.
 */
package app.upload

import app.metrics.DroppedEvent

/** The stores an event upload writes to: events sent, and counts of events dropped. */
interface EventUploader {
    val eventStore: EventStore
    val metricsStore: MetricsStore

    interface EventStore {
        fun recordSent(events: Iterable<Nothing>)
    }

    interface MetricsStore {
        fun recordDropped(count: Long, reason: DroppedEvent.Reason, source: String)
    }
}
