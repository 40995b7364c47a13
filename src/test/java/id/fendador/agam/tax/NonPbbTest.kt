/*
 * Checks the non-PBB search and management screens. An unverified object found by its id opens
 * VerificationSolmeDorReportFragment. That screen refuses to verify while the ktp_pemilik document
 * is missing, and sends once every attachment slot holds a file. The management list must hold
 * both of the user's seeded objects.
 */
package id.fendador.agam.tax

import android.view.View
import android.widget.TextView
import id.fendador.agam.R
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportFragment
import com.valdevel.feature_tax_object.ui.solmeDor.management.ManagementSolmeDorFragment
import id.fendador.agam.ui.AppActivity
import org.junit.Assert.assertTrue
import org.junit.Test

class NonPbbTest : TaxTest() {

    /** Clicks the shown row that holds [text]. */
    private fun AppActivity.clickRow(text: String) {
        // Searches the whole window depth-first; the first text view in tree order whose text
        // equals the given text wins.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var row: View? = find(window.decorView)
        // Climbs to the nearest ancestor with a click listener. If there is none, row ends as null
        // and the !! fails the test.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        idle()
    }

    @Test
    fun searchFindsAnUnverifiedObjectAndAsksForVerification() {
        val a = start()
        navigate(a, R.string.feature_tax_object_search_taxobject_non_pbb, "20", "SEARCH_NON_PBB_MANAGEMENT")
        a.type(R.id.et_search, "P20000001")
        idle(3100)
        assertTrue(waitUntil { screenTexts(a).contains("Rumah Makan Sederhana") })
        a.clickRow("Rumah Makan Sederhana")
        assertTrue(waitUntil { currentScreen(a) == "VerificationSolmeDorReportFragment" && screenTexts(a).contains("ktp_pemilik") })
        // The terms box is ticked, so the missing document is the only thing left that can block
        // the verification.
        a.findViewById<android.widget.CheckBox>(R.id.cb_term_service).isChecked = true
        a.click(R.id.btn_verification)
        // The refusal appears as the error on the document label, and its text must name
        // ktp_pemilik.
        assertTrue("${a.findViewById<TextView>(R.id.tv_document).error}".contains("ktp_pemilik"))
    }

    @Test
    fun verificationIsSentWithItsAttachments() {
        val a = start()
        navigate(a, R.string.feature_tax_object_search_taxobject_non_pbb, "20", "SEARCH_NON_PBB_MANAGEMENT")
        a.type(R.id.et_search, "P20000001")
        idle(3100)
        assertTrue(waitUntil { screenTexts(a).contains("Rumah Makan Sederhana") })
        a.clickRow("Rumah Makan Sederhana")
        assertTrue(waitUntil { screenTexts(a).contains("ktp_pemilik") })
        // The current screen is the primary navigation fragment of the NavHostFragment in
        // fr_holder. The cast fails if another screen is shown.
        val screen = (a.supportFragmentManager.findFragmentById(R.id.fr_holder) as androidx.navigation.fragment.NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as VerificationSolmeDorReportFragment
        for (i in screen.viewModel.getAttachments().indices) {
            // Each slot gets its own temp file that starts with a PDF header line.
            val f = java.io.File.createTempFile("lampiran", ".pdf").apply { writeText("%PDF-1.4 lampiran") }
            // Slot i is selected before the file is handed over, so onFileSelected files it for
            // that slot.
            screen.viewModel.attachmentsIndex.value = i
            screen.onFileSelected(f.path) // the file picker's answer
        }
        a.findViewById<android.widget.CheckBox>(R.id.cb_term_service).isChecked = true
        a.click(R.id.btn_verification)
        assertTrue(waitUntil { screenTexts(a).contains(a.getString(R.string.data_send_success)) })
    }

    @Test
    fun managementListsTheUsersObjects() {
        val a = start()
        navigate(a, R.string.feature_tax_management_solmedor)
        assertTrue(waitUntil { screenTexts(a).contains("Rumah Makan Sederhana") })
        val screen = (a.supportFragmentManager.findFragmentById(R.id.fr_holder) as androidx.navigation.fragment.NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as ManagementSolmeDorFragment
        // Checked against the view model's filtered list, so both object ids must pass its current
        // filter.
        assertTrue(screen.viewModel.filteredTaxObjects.map { it.identitasObjekPajak }.containsAll(listOf("P20000001", "P20000002")))
    }
}
