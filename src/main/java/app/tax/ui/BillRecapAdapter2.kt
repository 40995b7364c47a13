/*
 * Renders each grouped bill as a row that holds a horizontal nested list of its entries, and shows
 * a header and total only outside grouped view mode. onCreateViewHolder inflates the row and
 * stores the parent's context in the shared context field. onBindViewHolder later reads that field
 * to build the nested list's layout manager, so binding relies on a view holder having been
 * created first. Each bind attaches a fresh BillRecapGroupAdapter over the bill's datas.
 */
package app.tax.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.BillRecapBinding
import app.helper.NumberFormatter
import app.tax.R
import app.galtanor.TaxObjectConstants
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.GroupBillDomainDao

class BillRecapAdapter2(
    val viewMode: Int,
    val bills: List<GroupBillDomainDao>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder and null until then; the nested layout manager is
     * built from it.
     */
    var context : Context? = null

    override fun getItemCount(): Int {
        return bills.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentBill = bills[position]

        // The cast holds because onCreateViewHolder only ever returns a BillRecapViewHolder.
        val billRecapViewHolder = holder as BillRecapViewHolder
        val billRecapGroupAdapter = BillRecapGroupAdapter(currentBill.datas)

        // A new layout manager and adapter are attached on every bind, so a recycled row never
        // keeps the previous bill's entries.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        billRecapViewHolder.billsRecyclerView.layoutManager = layoutManager
        billRecapViewHolder.billsRecyclerView.adapter = billRecapGroupAdapter

        if (viewMode == TaxObjectConstants.VIEW_MODE_GROUPED) {
            billRecapViewHolder.opIdText.visibility = View.GONE
            billRecapViewHolder.opNameText.visibility = View.GONE
            billRecapViewHolder.detailLayout.visibility = View.GONE

            // Texts are cleared as well as hidden, so a holder recycled from the detailed mode
            // carries no stale id, name or total.
            billRecapViewHolder.opIdText.text = null
            billRecapViewHolder.opNameText.text = null
            billRecapViewHolder.totalPaymentText.text = null
        } else {
            billRecapViewHolder.opIdText.visibility = View.VISIBLE
            billRecapViewHolder.opNameText.visibility = View.VISIBLE
            billRecapViewHolder.detailLayout.visibility = View.VISIBLE

            val opIdText = "${ValdevelApp.appContext().getString(R.string.nopd)} : ${currentBill.id}"
            billRecapViewHolder.opIdText.text = opIdText

            billRecapViewHolder.opNameText.text = currentBill.name

            // The total is passed to NumberFormatter as its decimal string and prefixed with the
            // currency label.
            val totalText = "Rp  ${NumberFormatter.format("${currentBill.total}")}"
            billRecapViewHolder.totalPaymentText.text = totalText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_inquiries_bill_recap, parent, false)

        val binding = BillRecapBinding.bind(view)
        context = parent.context
        return BillRecapViewHolder(binding)
    }

    class BillRecapViewHolder(binding: BillRecapBinding) : RecyclerView.ViewHolder(binding.root) {
        val opIdText : TextView = binding.tvTaxDetailOpId
        val opNameText : TextView = binding.tvTaxDetailOpName
        val billsRecyclerView : RecyclerView = binding.rvBills
        val detailLayout : LinearLayout = binding.llTaxDetailTotalPayment
        val totalPaymentText : TextView = binding.tvTaxDetailTotalPayment
    }
}
