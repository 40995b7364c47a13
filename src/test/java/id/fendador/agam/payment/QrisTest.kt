/*
 * Each test starts the app, writes a selected area and a bill into PrefsStore, opens a bank's QRIS
 * screen through its deep link and waits for a text to appear. The bill is stored under the string
 * value of the bank's inquiry resource, so the link and the key passed together must belong to the
 * same bank. The preferences are written before navigating, so they are in place when the screen
 * opens.
 */
package id.fendador.agam.payment

import id.fendador.agam.R
import id.fendador.agam.tax.TaxTest
import org.junit.Assert.assertTrue
import org.junit.Test
import prefs.PrefsStore

/** The QRIS screens of the five banks, reached by their deep links with the bill kept under the bank's key. */
class QrisTest : TaxTest() {

    /**
     * Area JSON with id and kabupatenKotaId both set to [id]; area(20) yields the name "Area 20".
     */
    private fun area(id: Int) = """{"id":$id,"name":"Area $id","kabupatenKotaId":$id}"""

    /** Opens the bank's QRIS screen for [bill] of area [areaId]; true once [expected] shows. */
    private fun qris(link: Int, key: Int, areaId: Int, bill: String, expected: String): Boolean {
        val a = start()
        PrefsStore.putString("SELECTED_AREA", area(areaId))
        PrefsStore.putString(a.getString(key), """{"nomorTagihan":"$bill","typeOp":1}""")
        navigate(a, link, 1)
        return waitUntil { screenTexts(a).any { it.contains(expected) } }
    }

    @Test
    fun eachBankShowsItsQrisCode() {
        assertTrue(qris(R.string.feature_nagari_invoice, R.string.nagari_inquiry, 20, "1306010001001000102025", "BAPENDA AGAM"))
        assertTrue(qris(R.string.feature_bankbali_invoice, R.string.bankbali_inquiry, 51, "5103010001001000102025", "BAPENDA BALI"))
        assertTrue(qris(R.string.feature_banklampung_invoice, R.string.banklampung_inquiry, 71, "1871010001001000102025", "BAPENDA LAMPUNG"))
        assertTrue(qris(R.string.feature_bankriaukepri_invoice, R.string.bankriaukepri_inquiry, 157, "2171010001001000102025", "BAPENDA KEPRI"))
        assertTrue(qris(R.string.feature_ixnetec_invoice, R.string.ixnetec_inquiry, 73, "7371010001001000102025", "BAPENDA SULSELBAR"))
    }

    @Test
    fun aPaidBillShowsPaidOff() {
        // The bill is marked paid on the backend before its screen opens, so the inquiry reports
        // it as settled.
        backend.markPaid("1871010001001000102025")
        assertTrue(qris(R.string.feature_banklampung_invoice, R.string.banklampung_inquiry, 71, "1871010001001000102025", "Lunas"))
    }

    @Test
    fun anAmountPastTheQrisLimitIsRefused() {
        assertTrue(qris(R.string.feature_nagari_invoice, R.string.nagari_inquiry, 20, "1306020002002000202025", "QRIS limit"))
    }
}
