/*
 * Shows bill groups as a row of nested lists. Each group gets its own vertical RecyclerView backed
 * by a new BillRecapAdapter, and only the first and last groups get edge margins. The context for
 * the layout manager is captured in onCreateViewHolder.
 */
package app.tax.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TwoListBinding
import com.valdevel.domain_tax_quatatec.data.BillDomainDao
import util.DimensUtil

class BillRecapGroupAdapter(val groups: List<List<BillDomainDao>>) : RecyclerView.Adapter<BillRecapGroupAdapter.BillRecapGroupViewHolder>() {

    var context: Context? = null

    override fun getItemCount(): Int {

        return groups.size
    }

    override fun onBindViewHolder(holder: BillRecapGroupViewHolder, position: Int) {

        val group = groups[position]

        // New params on every bind keep margins from an earlier position off a recycled holder.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val marginHorizontal = DimensUtil.dpToPx(24)

        // Only the outermost groups get a horizontal edge margin
        when (position) {

            // With three groups, group 0 gets a left margin, group 1 none and group 2 a right one.
            // With a single group the first branch wins, so it gets only the left margin.
            0 -> {

                layoutParams.setMargins(marginHorizontal, 0, 0, 0)
            }

            groups.size - 1 -> {

                layoutParams.setMargins(0, 0, marginHorizontal, 0)
            }

            else -> {

                layoutParams.setMargins(0, 0, 0, 0)
            }
        }

        val recyclerView = holder.recyclerView
        recyclerView.layoutParams = layoutParams
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = BillRecapAdapter(group)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BillRecapGroupViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val binding = TwoListBinding.inflate(inflater, parent, false)

        context = parent.context

        return BillRecapGroupViewHolder(binding)
    }

    class BillRecapGroupViewHolder(binding: TwoListBinding) : RecyclerView.ViewHolder(binding.firstList) {

        val recyclerView = binding.secondList
    }
}
