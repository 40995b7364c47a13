/*
 * A location callback that hides the fragment's loading overlay and passes the latest coordinates
 * to it.
 */
package app.garrodor.createform

import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(private val fragment: CreateMyRequestFragment) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        // The overlay is hidden before the null check, so it is dismissed even when there is no
        // location.
        fragment.hideOverlay()
        val location = locationResult.getLastLocation() ?: return
        fragment.updateCurrentLocation(location.getLatitude(), location.getLongitude())
    }
}
