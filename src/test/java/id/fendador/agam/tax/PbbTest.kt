package id.fendador.agam.tax

import android.widget.EditText
import id.fendador.agam.R
import org.junit.Assert.assertEquals
import org.junit.Test

class PbbTest : TaxTest() {

    @Test
    fun searchRefusesAShortNop() {
        val a = start()
        navigate(a, R.string.feature_tax_search_taxobject_pbb)
        a.type(R.id.et_tax_number, "1306")
        a.click(R.id.btn_search)
        assertEquals(a.getString(R.string.pbb_tax_number_require), a.findViewById<EditText>(R.id.et_tax_number).error)
        assertEquals("SearchTaxObjectFragment", currentScreen(a))
    }
}
