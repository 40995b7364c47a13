/*
 * Forwards a tap on a tax report row to the owning adapter's TaxReportListener with that report.
 */
package app.tax.ui

import android.view.View
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao

class TaxReportClickListener(
    view: View,
    val adapter: TaxReportAdapter,
    val dao: SolmeDorReportDomainDao
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null) androidx.activity.result.c_2.j(view, ValdevelApp.Companion, view)
        // The report is passed on even when the view has no context.
        adapter.listener.onReportAction(dao)
    }
}
