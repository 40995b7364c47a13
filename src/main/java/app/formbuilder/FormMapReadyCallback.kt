/*
 * Configures a form's location map once it is ready. When the WidgetBuilder has a mapListener,
 * camera-idle and my-location-button events go to MapListenerHandler. Read-only maps lose zoom and
 * scroll gestures and a tap goes to MapCallbackHandler; editable maps show the user's location
 * when both location permissions are granted and move the my-location button to the bottom right.
 * Finally the camera moves to the stored coordinates.
 */
package app.formbuilder

import android.widget.RelativeLayout
import android.view.View
import androidx.core.content.ContextCompat
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.form_builder.CustomSupportMapFragment
import com.valdevel.form_builder.WidgetBuilder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Ref

class FormMapReadyCallback(
    val formBuilder: WidgetBuilder,
    val readOnly: Ref.BooleanRef,
    val mapFragment: CustomSupportMapFragment,
    val element: ElementDomainDao,
    val latRef: Ref.DoubleRef,
    val lngRef: Ref.DoubleRef
) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        formBuilder.mapListener?.let {
            googleMap.setOnCameraIdleListener(MapListenerHandler(it, googleMap, element))
            googleMap.setOnMyLocationButtonClickListener(MapListenerHandler(it, googleMap, element))
        }

        // The Ref holders are read when the map becomes ready, not when this callback is built.
        if (readOnly.element) {
            googleMap.uiSettings.apply {
                isZoomControlsEnabled = false
                isZoomGesturesEnabled = false
                isScrollGesturesEnabled = false
            }
            googleMap.setOnMapClickListener(MapCallbackHandler(0, latRef, lngRef))
            googleMap.uiSettings.isMyLocationButtonEnabled = false
        } else {
            val context = formBuilder.context
            // 0 is PERMISSION_GRANTED; both permissions are needed, otherwise no location layer or
            // button change is applied.
            if ((ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0)) {
                googleMap.isMyLocationEnabled = true
                googleMap.uiSettings.apply {
                    isMyLocationButtonEnabled = formBuilder.mode != WidgetUtils.modeAll
                }

                val mapView = mapFragment.view
                if (mapView != null) {
                    mapView.tag = "${WidgetUtils.mapKeyPrefix}${element.elementId}"

                    val btnMyLocation = mapView.findViewById<View>("1".toInt()).parent as View
                    val btnMyLocationLayoutParams = btnMyLocation.findViewById<View>("2".toInt()).layoutParams as RelativeLayout.LayoutParams
                    // ALIGN_PARENT_TOP is cleared first so the button is not anchored to both
                    // edges; the 30 margins are in pixels.
                    btnMyLocationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
                    btnMyLocationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)

                    val rightMargin = 30
                    val bottomMargin = 30
                    btnMyLocationLayoutParams.setMargins(0, 0, rightMargin, bottomMargin)
                }
            }
        }
        // Only (0.0, 0.0) counts as no location; lat -6.2 with lng 0.0 still moves the camera, at
        // zoom 15.5.
        if (latRef.element != 0.0 || lngRef.element != 0.0) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latRef.element, lngRef.element), 15.5f))
        }
    }
}
