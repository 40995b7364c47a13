/*
 * One object serves as both map listeners for a single form element, so every callback is tagged
 * with that element.
 */
package app.formbuilder

import com.google.android.gms.maps.GoogleMap
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.form_builder.WidgetBuilder

/** Forwards the map's camera-idle and my-location taps to the form's map listener. */
class MapListenerHandler(
    private val listener: WidgetBuilder.MapListener,
    private val map: GoogleMap,
    private val element: ElementDomainDao
) : GoogleMap.OnCameraIdleListener, GoogleMap.OnMyLocationButtonClickListener {
    /**
     * Runs once the camera stops after any move and passes the map so the listener can read its
     * camera.
     */
    override fun onCameraIdle() = listener.onCameraMoved(map, element)

    /** False keeps the map's own centring on the device location. */
    override fun onMyLocationButtonClick(): Boolean {
        listener.onLocationClick(element)
        return false
    }
}
