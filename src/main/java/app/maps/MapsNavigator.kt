/*
 * Starts a view intent for a geo link from the application context.
 */
package app.maps

import android.content.Intent
import android.net.Uri
import com.valdevel.core.ValdevelApp

/**
 * Opens a point in the maps app (a geo: link, so any maps app can take it).
 */
object MapsNavigator {
    @JvmStatic
    fun navigateTo(lat: Double, lng: Double) {
        // The q part places a marker at the same coordinates.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lng?q=$lat,$lng"))
        // NEW_TASK is needed because the application context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ValdevelApp.appContext().startActivity(intent)
    }
}
