/*
 * Creates the notification listener service and checks that the package manager reports its
 * component as enabled. It then calls onListenerDisconnected so that path runs without throwing.
 */
package id.fendador.agam.hosted

import android.content.ComponentName
import android.content.pm.PackageManager
import id.fendador.agam.AppTest
import id.fendador.agam.fcm.NotificationListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** The notification listener, once the system binds it, re-enables itself to be bound again. */
class NotificationListenerTest : AppTest() {

    @Test
    fun listenerKeepsItselfEnabled() {
        val app = launch()
        val service = Robolectric.buildService(NotificationListener::class.java).create().get()
        // The state is read through the app's PackageManager for the listener's own component
        // name.
        val state = app.packageManager.getComponentEnabledSetting(ComponentName(app, NotificationListener::class.java))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state)
        service.onListenerDisconnected()
    }
}
