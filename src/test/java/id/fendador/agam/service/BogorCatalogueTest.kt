/*
 * Walks the Bogor request catalogue from the home menu. The kecamatan spinner fills from the
 * signed-in area, and each choice loads the next spinner's list. The request button checks the
 * service choice before handing it on to the request form. The test relies on that order: it waits
 * for each adapter's count before choosing from it, since each list arrives after the previous
 * selection.
 */
package id.fendador.agam.service

import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdevel.component_base_feature.BaseFragment
import id.fendador.agam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import prefs.PrefsStore

/** In Bogor, home's service menu opens the catalogue by kecamatan, kelurahan and service; a service left unchosen is refused. */
class BogorCatalogueTest : ServiceTest() {
    /** Picks [text] as a user does (one selection reported, at the spinner's next layout). */
    private fun Spinner.choose(text: String) {
        // Finds the first adapter item whose text equals [text] and selects it without animation;
        // a text that is not present throws NoSuchElementException. The 100 ms idle lets the
        // selection be reported.
        setSelection((0 until adapter.count).first { "${adapter.getItem(it)}" == text }, false)
        idle(100)
    }

    @Test
    fun choosesKecamatanKelurahanAndServiceFromHome() {
        signInCitizen("""{"id":14,"code":"BOGOR","name":"Kabupaten Bogor","kabupatenKotaId":3201}""")
        val a = launchPastSplash()
        val menus = a.findViewById<RecyclerView>(R.id.rv_main_menu)
        assertTrue(waitUntil { (menus.adapter?.itemCount ?: 0) > 0 })
        // In this area, the first home menu item is the service menu.
        menus.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(waitUntil { currentScreen(a) == "BogorCreateRequestServicesFragment" })

        val kecamatan = a.findViewById<Spinner>(R.id.sp_kecamatan)
        assertTrue(waitUntil { kecamatan.adapter?.count == 3 }) // prompt + the area's two kecamatan, no kelurahan
        kecamatan.choose("Kecamatan Cibinong")
        val kelurahan = a.findViewById<Spinner>(R.id.sp_kelurahan)
        assertTrue(waitUntil { kelurahan.adapter?.count == 3 }) // Cibinong's two kelurahan
        kelurahan.choose("Kelurahan Pakansari")
        val service = a.findViewById<Spinner>(R.id.sp_service)
        assertTrue(waitUntil { service.adapter?.count == 3 }) // Pakansari's two services only

        // the mistake the screen checks: the service spinner left on its prompt
        a.findViewById<TextView>(R.id.btn_request).performClick()
        idle()
        assertEquals(a.getString(R.string.mandatory), a.findViewById<TextView>(R.id.tv_service).error?.toString())
        // Only the unchosen service is marked. The kelurahan, which is already chosen, carries no
        // error.
        assertNull(a.findViewById<TextView>(R.id.tv_kelurahan).error)
        assertEquals("BogorCreateRequestServicesFragment", currentScreen(a))

        service.choose("Surat Keterangan Domisili")
        assertNull(a.findViewById<TextView>(R.id.tv_service).error)
        a.findViewById<TextView>(R.id.btn_request).performClick()
        idle()
        // the chosen service handed on to the request form
        assertTrue(waitUntil { currentScreen(a) == "CreateMyRequestFragment" })
        // The stored page key carries the service name with underscores in place of spaces, as the
        // request form was opened with it.
        assertEquals(a.getString(R.string.telnevia_create, "Surat_Keterangan_Domisili", 463, 561, 2, true),
            PrefsStore.getString(BaseFragment.CURRENT_PAGE_KEY))
    }
}
