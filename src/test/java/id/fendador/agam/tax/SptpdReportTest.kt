package id.fendador.agam.tax

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment
import id.fendador.agam.R
import id.fendador.agam.ui.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import prefs.PrefsStore
import java.net.HttpURLConnection
import java.net.URL

/** The monthly SPTPD report (J28): opened from the home's shortcut, filled, sent, kept as a draft. */
class SptpdReportTest : TaxTest() {

    /** Starts from the home with the tax-object module, taps the SPTPD-report shortcut. */
    private fun openFromHome(): Pair<AppActivity, SolmeDorReportFragment> {
        val a = start()
        PrefsStore.putString("SELECTED_AREA", agam.replace("}", ""","applicationModules":[{"code":"010101"}]}"""))
        idle(4500)
        val shortcuts = a.findViewById<RecyclerView>(R.id.rv_secondary_menu)
        assertTrue(waitUntil { (shortcuts.adapter?.itemCount ?: 0) > 1 })
        shortcuts.measure(0, 0); shortcuts.layout(0, 0, 1080, 1920)
        shortcuts.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        return a to currentFragment(a) as SolmeDorReportFragment
    }

    /** Picks the object from the field's suggestions as the user does. */
    private fun SolmeDorReportFragment.pick(nopd: String) {
        assertTrue(waitUntil { viewModel.taxObjects.any { it.identitasObjekPajak == nopd } })
        val list = binding.etNopdReportSolmeDor.adapter
        val i = (0 until list.count).first { (list.getItem(it) as com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao).identitasObjekPajak == nopd }
        binding.etNopdReportSolmeDor.onItemClickListener.onItemClick(android.widget.ListView(requireContext()).apply { adapter = list }, null, i, 0)
        idle()
    }

    private fun reports(nopd: String): String {
        val c = URL(backend.baseUrl() + "revenue/tax/kabupaten-kota/20/pelaporan-non-pbb?filter%5B%5D=identitasobjekpajak%7Ceq%7C$nopd").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "CTL-BEARER " + PrefsStore.getString("USER_TOKEN"))
        return c.inputStream.reader().readText()
    }

    @Test
    fun reportIsFiledFromTheHomeShortcut() {
        val (a, f) = openFromHome()
        assertEquals(a.getString(R.string.sptpd_report), a.supportActionBar?.title)
        f.pick("P20000002")
        assertTrue(waitUntil { f.binding.tvTaxRates.text.isNotEmpty() })
        f.binding.etTotalIncome.setText("1000000")
        idle(1100)
        assertEquals(f.binding.tvTaxEstimation.text.toString(), "100.000")
        assertTrue(waitUntil { f.viewModel.getAttachments().isNotEmpty() })
        val file = java.io.File.createTempFile("rekap", ".pdf").apply { writeText("%PDF-1.4 rekap") }
        f.viewModel.setSelectedFilePosition(0)
        f.onFileSelected(file.path) // the file picker's answer
        f.binding.cbTermService.isChecked = true
        f.binding.btnReport.performClick()
        assertTrue(waitUntil { screenTexts(a).contains(a.getString(R.string.non_pbb_report_success)) })
        assertTrue(reports("P20000002").contains("\"omzet\":1000000"))
    }
}
