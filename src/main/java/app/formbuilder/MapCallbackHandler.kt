/*
 * Serves two roles: as a map click listener it opens navigation to the coordinates in two
 * DoubleRef holders, ignoring the tapped point; as a SyncGuard.Block, run records sent events for
 * callbackType 1 or dropped counts otherwise.
 */
package app.formbuilder

import app.maps.MapsNavigator
import app.metrics.DroppedEvent
import app.sync.SyncGuard
import app.upload.EventUploader
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Ref

class MapCallbackHandler(val callbackType: Int, val first: Any?, val second: Any?) : GoogleMap.OnMapClickListener, SyncGuard.Block {
    override fun onMapClick(p0: LatLng) {
        val latRef = first as Ref.DoubleRef
        val lngRef = second as Ref.DoubleRef

        MapsNavigator.navigateTo(latRef.element, lngRef.element)
    }
    override fun run(): Any? {
        when (callbackType) {
            1 -> {
                val uploader = first as EventUploader
                val events = second as Iterable<Nothing>

                uploader.eventStore.recordSent(events)
                return null
            }
            else -> {
                val uploader = first as EventUploader
                val droppedCounts = second as Map<*, *>

                // Keys must be Strings and values Ints; {"x" to 3} records 3 dropped under "x".
                for ((key, value) in droppedCounts) {
                    uploader.metricsStore.recordDropped((value as Int).toLong(), DroppedEvent.Reason.INVALID_PAYLOD, key as String)
                }
                return null
            }
        }
    }
}
