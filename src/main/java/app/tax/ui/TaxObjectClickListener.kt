/*
 * On a tap, first calls c_2.j when the view has a context, then always passes the captured item to
 * the adapter's listener.
 */
package app.tax.ui

import android.view.View

import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao

class TaxObjectClickListener(
    container: View,
    val adapter: TaxObjectAdapter,
    val taxObject: TaxObjectDomainDao
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (v.context != null) androidx.activity.result.c_2.j(v, ValdevelApp.Companion, v)
        adapter.listener.onTaxObjectSelected(taxObject)
    }
}
