/*
 * Lists bill recap lines as text and tints the background grey for bills of type 1.
 * BillRecapGroupAdapter uses it as the inner adapter of each group.
 */
package app.tax.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TwoTextBinding
import app.fragment.callbacks.ColorRes
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.BillDomainDao

class BillRecapAdapter(val bills: List<BillDomainDao>) : RecyclerView.Adapter<BillRecapAdapter.BillViewHolder>() {

    override fun getItemCount(): Int {

        return bills.size
    }

    override fun onBindViewHolder(holder: BillViewHolder, position: Int) {

        val bill = bills[position]

        val text = bill.text

        val renewText = holder.textView

        renewText.text = text

        val type = bill.type

        // Other types get a null tint, so a recycled view does not keep the grey from an earlier
        // type 1 bill.
        val colorTint = if (type == 1) {

            val context = ValdevelApp.appContext

            ContextCompat.getColorStateList(context, ColorRes.grey_3)
        }

        else {

            null
        }

        renewText.backgroundTintList = colorTint
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BillViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val binding = TwoTextBinding.inflate(inflater, parent, false)

        val context = parent.context

        return BillViewHolder(binding)
    }

    /**
     * The item view is firstText, while the text and tint go to secondText.
     */
    class BillViewHolder(binding: TwoTextBinding) : RecyclerView.ViewHolder(binding.firstText) {

        val textView = binding.secondText
    }
}
