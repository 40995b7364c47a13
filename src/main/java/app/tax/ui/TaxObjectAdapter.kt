/*
 * Shows tax objects in a RecyclerView, one card per item, and reports a tapped item to a listener.
 * onCreateViewHolder inflates item_tax_object and keeps its views in a TaxObjectViewHolder.
 * onBindViewHolder passes those views to the companion bind, which picks a tint and icon from the
 * tax type code, fills the texts and can show a verification badge. The companion functions take
 * plain views rather than a holder, so the same card can be drawn outside this adapter, and
 * bindCompact fixes the badge off and the text selectable. Each card's click goes through
 * TaxObjectClickListener, which calls back into this adapter's listener.
 */
package app.tax.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.binding2.TaxObjectBinding
import app.galtanor.TaxObjectConstants
import taxobject.R

import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao

/**
 * taxObjects is held by reference and read by position on every bind, and showStatus applies to
 * every row alike.
 */
class TaxObjectAdapter(
    val listener: OnTaxObjectSelectedListener,
    val taxObjects: List<TaxObjectDomainDao>,
    val showStatus: Boolean = false
) : RecyclerView.Adapter<TaxObjectAdapter.TaxObjectViewHolder>() {

    companion object TaxObjectBinder {
        /**
         * Every view passed in is written on each call, including the badge and footer visibility,
         * so a recycled row keeps nothing from its previous item. The status strings come from
         * context, while the NOPD and NPWPD labels come from the application.
         */
        fun bind(
            context: Context,
            item: TaxObjectDomainDao,
            showStatus: Boolean,
            background: RelativeLayout,
            icon: ImageView,
            nopdText: TextView,
            nameText: TextView,
            npwpdText: TextView,
            addressText: TextView,
            statusText: TextView,
            footer: View,
            showFooter: Boolean,
            selectable: Boolean
        ) {
            // The code goes through a string template, so a null code becomes "null". That value
            // and any other code outside the nine constants take the else branch, with the pbb
            // tint and icon.
            val taxName = "${item.kodeJenisPajak}"
            val taxIcon: Int
            val taxColor: Int
            // For example, a code equal to TaxObjectConstants.RESTO gives the resto_1 tint and
            // ic_resto. The first matching branch wins.
            when {
                taxName == TaxObjectConstants.HOTEL -> {
                    taxColor = R.color.hotel_1
                    taxIcon = R.drawable.ic_hotel
                }
                taxName == TaxObjectConstants.RESTO -> {
                    taxColor = R.color.resto_1
                    taxIcon = R.drawable.ic_resto
                }
                taxName == TaxObjectConstants.PARKIR -> {
                    taxColor = R.color.parkir_1
                    taxIcon = R.drawable.ic_parkir
                }
                taxName == TaxObjectConstants.HIBURAN -> {
                    taxColor = R.color.hiburan_1
                    taxIcon = R.drawable.ic_hiburan
                }
                taxName == TaxObjectConstants.PENERANGAN -> {
                    taxColor = R.color.penerangan_1
                    taxIcon = R.drawable.ic_penerangan
                }
                taxName == TaxObjectConstants.AIRTANAH -> {
                    taxColor = R.color.airtanah_1
                    taxIcon = R.drawable.ic_airtanah
                }
                taxName == TaxObjectConstants.TAMBANG -> {
                    taxColor = R.color.tambang_1
                    taxIcon = R.drawable.ic_tambang
                }
                taxName == TaxObjectConstants.WALET -> {
                    taxColor = R.color.walet_1
                    taxIcon = R.drawable.ic_walet
                }
                taxName == TaxObjectConstants.REKLAME -> {
                    taxColor = R.color.reklame_1
                    taxIcon = R.drawable.ic_reklame
                }
                else -> {
                    taxColor = R.color.pbb_1
                    taxIcon = R.drawable.ic_pbb
                }
            }

            background.backgroundTintList = d0.a_2.b(ValdevelApp.application(), taxColor)
            icon.setImageResource(taxIcon)
            nameText.text = item.namaObjekPajak
            // Each of these lines is the label, a colon and the value, for example "<nopd label>:
            // 123".
            nopdText.text = "${ValdevelApp.application().getString(R.string.nopd)}: ${item.identitasObjekPajak}"
            npwpdText.text = "${ValdevelApp.application().getString(R.string.npwpd)}: ${item.nomorIdentitasWp}"
            addressText.text = item.alamatObjekPajak

            // The same flag goes to all four text fields. The adapter passes false, and
            // bindCompact passes true.
            nameText.setTextIsSelectable(selectable)
            nopdText.setTextIsSelectable(selectable)
            npwpdText.setTextIsSelectable(selectable)
            addressText.setTextIsSelectable(selectable)

            if (showStatus) {
                statusText.visibility = View.VISIBLE

                val colorTextRes: Int
                val colorBackgroundRes: Int
                val statusString: String
                // Only 0 counts as unverified (purple) and only TaxObjectConstants.REJECTED counts
                // as rejected (red). Every other value, including codes not named here, is shown
                // as verified in green.
                if (item.verificationStatus == 0) {
                    colorTextRes = R.color.purple_3
                    colorBackgroundRes = R.color.purple_5
                    statusString = context.getString(R.string.unverified)
                }
                else if (item.verificationStatus == TaxObjectConstants.REJECTED) {
                    colorTextRes = R.color.red_1
                    colorBackgroundRes = R.color.red_4
                    statusString = context.getString(R.string.rejected)
                }
                else {
                    colorTextRes = R.color.green_2
                    colorBackgroundRes = R.color.green_5
                    statusString = context.getString(R.string.verified)
                }

                statusText.setTextColor(d0.a_2.d_2.a(ValdevelApp.application(), colorTextRes))
                statusText.backgroundTintList = d0.a_2.b(ValdevelApp.application(), colorBackgroundRes)
                statusText.text = statusString
            }
            else
                statusText.visibility = View.GONE


            // Footer visibility is set on every call, so it does not depend on whether the badge
            // was shown.
            footer.visibility = if (showFooter) View.VISIBLE else View.GONE
        }

        /**
         * Draws the same card as bind with the badge hidden and the text selectable. Only the
         * footer is left to the caller.
         */
        fun bindCompact(
            context: Context,
            item: TaxObjectDomainDao,
            background: RelativeLayout,
            icon: ImageView,
            nopdText: TextView,
            nameText: TextView,
            npwpdText: TextView,
            addressText: TextView,
            statusText: TextView,
            footer: View,
            showFooter: Boolean,
        ) = bind(context, item, false, background, icon, nopdText, nameText, npwpdText, addressText, statusText, footer, showFooter, true)
    }

    override fun getItemCount() = taxObjects.size

    /**
     * Rows drawn here always show the footer and keep text unselectable. Each bind also creates a
     * new click listener bound to this position's item, which replaces the previous listener on
     * the recycled container.
     */
    override fun onBindViewHolder(holder: TaxObjectViewHolder, position: Int) {
        val item = taxObjects[position]
        val context = ValdevelApp.application()
        TaxObjectBinder.bind(
            context,
            item,
            showStatus,
            holder.background,
            holder.icon,
            holder.nopdText,
            holder.nameText,
            holder.npwpdText,
            holder.addressText,
            holder.statusText,
            holder.footer,
            true,
            selectable = false
        )

        val onClickListener = TaxObjectClickListener(holder.container, this, item)
        // The tag is the fixed text "adapter selectTaxObject " followed by the item's identity,
        // for example "adapter selectTaxObject 123".
        holder.container.tag = "adapter selectTaxObject ${item.identitasObjekPajak}"
        holder.container.setOnClickListener(onClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaxObjectViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tax_object, parent, false)
        val binding = TaxObjectBinding.bind(view)
        return TaxObjectViewHolder(binding)
    }

    /**
     * The holder looks up the views once at creation. Its root is contentLayout, while clicks are
     * set on innerLayout, exposed as container.
     */
    class TaxObjectViewHolder(
        binding: TaxObjectBinding
    ) : RecyclerView.ViewHolder(binding.contentLayout) {
        val container = binding.innerLayout
        val background = binding.taxRelativeLayout
        val icon = binding.taxImage
        val nopdText = binding.nopdText
        val nameText = binding.nameText
        val npwpdText = binding.npwpdText
        val statusText = binding.statusText
        val addressText = binding.addressText
        val footer = binding.divider
    }

    /**
     * Receives the tapped item once per click, after the click listener's first step.
     */
    interface OnTaxObjectSelectedListener {
        fun onTaxObjectSelected(item: TaxObjectDomainDao)
    }
}
