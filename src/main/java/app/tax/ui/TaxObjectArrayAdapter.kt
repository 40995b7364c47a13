/*
 * Feeds tax objects to a list or dropdown and narrows them by typed text. The filter searches a
 * copy of the starting list. It matches the text anywhere in the name, NOPD identity or NPWPD
 * number, ignoring case, and adds a sentinel entry whose kabupatenKotaId is -1 at the end.
 * publishResults replaces the adapter's contents with that result. bindView then draws real
 * entries as a tax row and the sentinel as the "add other tax object" row. getView and
 * getDropDownView share bindView, so both show the same layout.
 */
package app.tax.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView


import app.galtanor.TaxObjectConstants
import taxobject.R

import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao

class TaxObjectArrayAdapter(
    context: Context,
    items: ArrayList<TaxObjectDomainDao>,
) : ArrayAdapter<TaxObjectDomainDao>(context, 0, items) {
    /**
     * After init this is the list given to the constructor, the same one handed to the superclass,
     * so bindView sees the changes that clear and add make in publishResults.
     */
    var items = ArrayList<TaxObjectDomainDao>()
    /**
     * A copy taken once in init. Filtering always searches this copy, so it keeps the full set
     * even after the shown list has been narrowed.
     */
    var allItems = ArrayList<TaxObjectDomainDao>()
    var filteredItems = ArrayList<TaxObjectDomainDao>()
    private val filter : Filter

    init {
        this.items = items
        allItems = ArrayList(items)
        filteredItems = ArrayList()
        filter =  object: Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filteredResults = FilterResults()

                // With a null constraint the results stay empty with count 0, so publishResults
                // leaves the shown list unchanged.
                if (constraint != null) {
                    filteredItems = ArrayList()
                    val tempItems = ArrayList<TaxObjectDomainDao>()
                    allItems.forEach {
                        // Matching ignores case, so "ab" matches a name such as "Hotel Abadi", and
                        // an empty constraint matches every entry. The id check drops any sentinel
                        // already in the starting list, so the result ends with exactly one
                        // sentinel.
                        val matchName = "${it.namaObjekPajak}".contains("$constraint", true)
                        val matchNopd = "${it.identitasObjekPajak}".contains("$constraint", true)
                        val matchNpwpd = "${it.nomorIdentitasWp}".contains("$constraint", true)
                        if ((matchName  || matchNopd || matchNpwpd) && it.kabupatenKotaId > -1)
                            tempItems.add(it)
                    }

                    filteredItems.addAll(tempItems)
                    // trailing entry with id -1 is shown as the "add other tax object" row
                    filteredItems.add(TaxObjectDomainDao().apply { kabupatenKotaId = -1 })
                    filteredResults.values = filteredItems
                    filteredResults.count = filteredItems.size
                }

                return filteredResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // With non-null text the result always holds at least the sentinel, so after any
                // such filtering the list is replaced.
                if (results != null && results.count > 0)
                    results.values.let {  values ->
                        values as List<TaxObjectDomainDao>
                        clear()
                        values.forEach {
                            add(it)
                            notifyDataSetChanged()
                        }
                    }
            }
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup):View = bindView(position, convertView, parent)

    override fun getFilter() = filter

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) = bindView(position, convertView, parent)

    /**
     * A given convertView is reused, otherwise the row is inflated. Both panels' visibility is set
     * every time, so a recycled row of the other kind still shows correctly.
     */
    fun bindView(position: Int, v : View?, parent: ViewGroup) = (v ?: LayoutInflater.from(context).inflate(
        R.layout.item_array_simple_tax_object, parent, false)).also {
        items[position].apply {
            if (kabupatenKotaId > -1) {
                it.findViewById<LinearLayout>(R.id.ll_tax_data).visibility = View.VISIBLE
                it.findViewById<LinearLayout>(R.id.ll_add_other_tax).visibility = View.GONE
                it.findViewById<ImageView>(R.id.iv_tax).apply {
                    val taxName = "${kodeJenisPajak}"
                    // An identity that contains a comma, for example "12,34", gets image resource
                    // 0 before the tax type is checked. Otherwise the icon follows the same
                    // code-to-drawable mapping as the card adapter, with ic_pbb for any other
                    // code.
                    if ("$identitasObjekPajak".contains(",", false)) setImageResource(0)
                    else setImageResource(when {
                        taxName == TaxObjectConstants.HOTEL -> R.drawable.ic_hotel
                        taxName == TaxObjectConstants.RESTO -> R.drawable.ic_resto
                        taxName == TaxObjectConstants.PARKIR -> R.drawable.ic_parkir
                        taxName == TaxObjectConstants.HIBURAN -> R.drawable.ic_hiburan
                        taxName == TaxObjectConstants.PENERANGAN -> R.drawable.ic_penerangan
                        taxName == TaxObjectConstants.AIRTANAH -> R.drawable.ic_airtanah
                        taxName == TaxObjectConstants.TAMBANG -> R.drawable.ic_tambang
                        taxName == TaxObjectConstants.WALET -> R.drawable.ic_walet
                        taxName == TaxObjectConstants.REKLAME -> R.drawable.ic_reklame
                        else -> R.drawable.ic_pbb
                    })
                }
                it.findViewById<TextView>(R.id.tv_tax_name).text = namaObjekPajak
                // These labels are fixed text, not string resources.
                it.findViewById<TextView>(R.id.tv_tax_nopd).text = "NOPD : $identitasObjekPajak"
                it.findViewById<TextView>(R.id.tv_tax_npwpd).text = "NPWPD : $nomorIdentitasWp"
            } else {
                it.findViewById<LinearLayout>(R.id.ll_tax_data).visibility = View.GONE
                // The sentinel row shows only the add-other panel and leaves its text fields as
                // they were.
                it.findViewById<LinearLayout>(R.id.ll_add_other_tax).visibility = View.VISIBLE
            }
        }
    }

    companion object
}
