package id.fendador.agam.service

import android.widget.EditText
import id.fendador.agam.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** J45: the area's service catalogue, searched; a search that matches nothing leaves the list empty. */
class ServiceCatalogueTest : ServiceTest() {
    @Test
    fun listsTheAreasServicesAndSearchesThem() {
        signInCitizen()
        val activity = open(R.string.telnevia_create_request_services, "Layanan")
        assertTrue(waitUntil { screenTexts(activity).contains("Layanan PBB") })
        val search = activity.findViewById<EditText>(R.id.et_search)
        search.setText("akta")
        idle(1600)
        assertTrue(waitUntil { screenTexts(activity).contains("Akta Kelahiran") })
        assertFalse(screenTexts(activity).contains("Layanan PBB"))
        search.setText("no such service")
        idle(1600)
        assertTrue(waitUntil { !screenTexts(activity).contains("Akta Kelahiran") })
    }
}
