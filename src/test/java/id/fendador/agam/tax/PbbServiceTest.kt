/*
 * Drives the PBB service-request form through its widgets and checks what reaches the backend.
 * fill opens the form, picks position 1 in three spinners, types every text field, ticks the terms
 * box and returns the fragment so the tests can reach its view model. The first test puts a small
 * PDF into each of the two attachment slots, sends, and then reads the stored request back over
 * HTTP by the id the view model now holds. The second test sends with no attachments and expects
 * the incomplete-attachment message and an id still at 0.
 */
package id.fendador.agam.tax

import android.widget.Spinner
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment
import id.fendador.agam.R
import id.fendador.agam.ui.AppActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL

class PbbServiceTest : TaxTest() {

    /** Opens the request form and fills it for a new object in Lubuk Basung; returns the screen. */
    private fun fill(a: AppActivity): PbbServiceFragment {
        navigate(a, R.string.feature_tax_services_pbb_service, 1, false)
        // The spinners are handled one after another, and each waits for its own adapter. A list
        // that fills only after an earlier spinner's choice therefore still gets its wait.
        for (id in listOf(R.id.sp_service_type, R.id.sp_kecamatan, R.id.sp_kelurahan)) {
            val s = a.findViewById<Spinner>(id)
            // Position 1 is selected below, so the adapter must hold more than one item before
            // that index exists.
            assertTrue(waitUntil { (s.adapter?.count ?: 0) > 1 })
            idle(100)
            s.setSelection(1, false)
            idle(100)
        }
        a.type(R.id.et_new_op_block, "001")
        a.type(R.id.et_applicant_name, "Budi Santoso")
        a.type(R.id.et_address, "Jl. Sudirman 12")
        a.type(R.id.et_city, "Lubuk Basung")
        a.type(R.id.et_kecamatan, "Lubuk Basung")
        a.type(R.id.et_kelurahan, "Kampung Pinang")
        a.type(R.id.tv_phone_number, "81234567890")
        a.type(R.id.et_note, "Rumah baru")
        a.findViewById<android.widget.CheckBox>(R.id.cb_term_service_pbb).isChecked = true
        // The cast throws and fails the test if the navigation ended on any other screen.
        return currentFragment(a) as PbbServiceFragment
    }

    @Test
    fun aRequestIsSentWithItsAttachments() {
        val a = start()
        val screen = fill(a)
        // The loop below fills indices 0 and 1, so exactly two slots must have loaded first.
        assertTrue(waitUntil { screen.viewModel.getAttachments().size == 2 })
        for (i in 0..1) {
            // The slot index is set before each file is handed over, one temporary PDF per slot.
            // Each file's body is only a PDF header line.
            screen.viewModel.selectedFilePosition.value = i
            screen.onFileSelected(java.io.File.createTempFile("lampiran", ".pdf").apply { writeText("%PDF-1.4") }.path)
        }
        a.click(R.id.btn_send)
        assertTrue(waitUntil { screenTexts(a).contains(a.getString(R.string.pbb_service_success)) })
        // The request is read back with no token header, using the id the view model got from the
        // send.
        val stored = URL(backend.baseUrl() + "revenue/tax/10/kabupaten-kota/permohonan-pelayanan/" + screen.viewModel.request.id).readText()
        // The stored body is the failure message, so a mismatch shows what was actually saved.
        // Both attachment codes must be present.
        assertTrue(stored, stored.contains("Budi Santoso") && stored.contains("L01") && stored.contains("L02"))
    }

    @Test
    fun aMissingMandatoryAttachmentIsRefused() {
        val a = start()
        val screen = fill(a)
        assertTrue(waitUntil { screen.viewModel.getAttachments().size == 2 })
        a.click(R.id.btn_send)
        assertTrue(waitUntil { screenTexts(a).any { it.startsWith(a.getString(R.string.attach_uncomplete)) } })
        // An id still at 0 shows that no request was created on the refused send.
        assertTrue(screen.viewModel.request.id == 0)
    }
}
