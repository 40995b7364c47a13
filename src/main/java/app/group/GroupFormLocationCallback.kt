/*
 * Location callback that hides the form fragment's overlay on every result and, only when a last
 * location exists, hands its latitude and longitude to the fragment.
 */
package app.group

import com.valdevel.telnevia.ui.group.GroupFormFragment
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class GroupFormLocationCallback(private val fragment: GroupFormFragment) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        fragment.hideOverlay()
        val location = locationResult.lastLocation ?: return
        fragment.updateLocation(location.latitude, location.longitude)
    }
}
