/*
 * Map-ready callback that moves the camera to a fixed point, zooming in only when asked.
 */
package maps

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

/** Centres a map on [latLng] once it is ready; [zoomSteps] above 0 zooms to street level (16), as the request screen does. */
class LatLngMapCallback(private val latLng: LatLng, private val zoomSteps: Int) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        // Only the sign counts: any positive zoomSteps gives zoom 16, while zero or less moves the
        // camera and keeps the current zoom.
        if (zoomSteps > 0) map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
        else map.moveCamera(CameraUpdateFactory.newLatLng(latLng))
    }
}
