/*
 * Extends TaxTest for its signed-in start and area JSON, enables module 010202 in the stored area,
 * then reaches the bill list from the home shortcut. billsOfTheHotel picks tax object P20000002
 * from the search field's suggestions, searches, and waits for its single bill. The two tests then
 * open either that bill's sheet or the recap.
 */
package id.fendador.agam.payment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaFragment
import id.fendador.agam.R
import id.fendador.agam.tax.TaxTest
import id.fendador.agam.ui.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import prefs.PrefsStore

/** The bill inquiry list from the home's regional-tax bill shortcut, and its recap. */
class BillInquiryTest : TaxTest() {

    /**
     * Collects the text of every TextView under a view, depth first; other views that are not
     * groups add nothing.
     */
    private fun texts(v: View): List<String> = if (v is TextView) listOf("${v.text}")
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    /** Home → "Tagihan Pajak Daerah" → the user's object picked → search: the object's unpaid bills. */
    private fun billsOfTheHotel(): Pair<AppActivity, RenvaNiaFragment> {
        val a = start()
        // Every closing brace in the area JSON is replaced by the module array plus a brace. A
        // flat object such as {"id":1} becomes {"id":1,"applicationModules":[{"code":"010202"}]}.
        PrefsStore.putString("SELECTED_AREA", agam.replace("}", ""","applicationModules":[{"code":"010202"}]}"""))
        tapHomeShortcut(a, "Tagihan Pajak Daerah")
        val f = currentFragment(a) as RenvaNiaFragment
        val field = f.binding.etSearch
        assertTrue(waitUntil { field.adapter != null && field.adapter.count > 1 })
        val i = (0 until field.adapter.count).first { (field.adapter.getItem(it) as TaxObjectDomainDao).identitasObjekPajak == "P20000002" }
        // The item click is fired by hand, using a throwaway ListView that carries the same
        // adapter, as choosing the suggestion would.
        field.onItemClickListener.onItemClick(android.widget.ListView(a).apply { adapter = field.adapter }, null, i, 0)
        f.binding.btnSearch.performClick()
        assertTrue(waitUntil { f.binding.rvBill.adapter?.itemCount == 1 })
        return a to f
    }

    @Test
    fun aTappedBillOpensItsSheet() {
        val (a, f) = billsOfTheHotel()
        val list = f.binding.rvBill
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertTrue(texts(list).contains("Rp  1.500.000"))
        // The click goes to container_layout inside the row, not to the row view itself.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.container_layout).performClick()
        assertTrue(waitUntil { screenTexts(a).containsAll(listOf("Belum Dibayar", "Rp  1.500.000")) })
    }

    @Test
    fun theDownloadButtonOpensTheRecap() {
        val (a, f) = billsOfTheHotel()
        f.binding.tvDownload.performClick()
        idle()
        assertEquals("DownloadRenvaNiaFragment", currentScreen(a))
        // The recap must name the tax object that was picked.
        assertTrue(screenTexts(a).contains("Hotel Danau Indah"))
    }
}
