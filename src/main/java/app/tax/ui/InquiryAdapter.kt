/*
 * Lists tax inquiries as clickable cards that show the taxpayer name and number, a tax-type icon
 * and color, the tax period, and the amount due net of service charge. onBindViewHolder fills one
 * InquiryViewHolder per item. Both the whole card and its look text get click listeners that hand
 * the bound inquiry to the InquiryListener passed in. When showDetails is false, the icon, number
 * and name are hidden, although their texts are still set.
 */
package app.tax.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.InquiryItemBinding
import app.helper.DateFormatter
import app.helper.NumberFormatter
import app.tax.R
import app.galtanor.TaxObjectConstants
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao

/**
 * showDetails defaults to true, so callers that omit it get the full card.
 */
class InquiryAdapter(
    val listener: InquiryListener,
    val inquiries: List<InquiryDomainDao>,
    val showDetails: Boolean = true) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return inquiries.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentInquiry = inquiries[position]

        val inquiryViewHolder = holder as InquiryViewHolder

        ValdevelApp.appContext()

        val name = currentInquiry.namaOp
        inquiryViewHolder.nameText.text = name

        // The number line is the localized nopd label, a colon and noOp.
        val idText = "${ValdevelApp.appContext().getString(R.string.nopd)}: ${currentInquiry.noOp}"
        inquiryViewHolder.opIdText.text = idText

        val lookMy = ValdevelApp.appContext().getString(R.string.look)
        inquiryViewHolder.lookText.text = lookMy

        if (showDetails) {
            inquiryViewHolder.taxIconLayout.visibility = View.VISIBLE
            inquiryViewHolder.opIdText.visibility = View.VISIBLE
            inquiryViewHolder.nameText.visibility = View.VISIBLE

            val taxIcon: Int
            val taxColor: Int

            // The tax code is turned into a string before it is matched against the string
            // constants; any code that matches none of them falls to the pbb icon and color.
            when ("${currentInquiry.kodePajak}") {
                TaxObjectConstants.HOTEL -> {
                    taxIcon = R.drawable.ic_hotel
                    taxColor = R.color.hotel_1
                }
                TaxObjectConstants.RESTAURANT -> {
                    taxIcon = R.drawable.ic_resto
                    taxColor = R.color.resto_1
                }
                TaxObjectConstants.PARKING -> {
                    taxIcon = R.drawable.ic_parkir
                    taxColor = R.color.parkir_1
                }
                TaxObjectConstants.ENTERTAINMENT -> {
                    taxIcon = R.drawable.ic_hiburan
                    taxColor = R.color.hiburan_1
                }
                TaxObjectConstants.LIGHTING -> {
                    taxIcon = R.drawable.ic_penerangan
                    taxColor = R.color.penerangan_1
                }
                TaxObjectConstants.GROUND_WATER -> {
                    taxIcon = R.drawable.ic_airtanah
                    taxColor = R.color.airtanah_1
                }
                TaxObjectConstants.MINING -> {
                    taxIcon = R.drawable.ic_tambang
                    taxColor = R.color.tambang_1
                }
                TaxObjectConstants.SWALLOW_NEST -> {
                    taxIcon = R.drawable.ic_walet
                    taxColor = R.color.walet_1
                }
                TaxObjectConstants.ADVERTISEMENT -> {
                    taxIcon = R.drawable.ic_reklame
                    taxColor = R.color.reklame_1
                }
                else -> {
                    taxIcon = R.drawable.ic_pbb
                    taxColor = R.color.pbb_1
                }
            }

            // The color is applied as a background tint, so the same icon background takes each
            // tax type's color.
            inquiryViewHolder.taxIconLayout.backgroundTintList = ContextCompat.getColorStateList(ValdevelApp.appContext(),taxColor)
            inquiryViewHolder.taxIcon.setImageResource(taxIcon)
        } else {
            inquiryViewHolder.taxIconLayout.visibility = View.GONE
            inquiryViewHolder.opIdText.visibility = View.GONE
            inquiryViewHolder.nameText.visibility = View.GONE
        }

        // When either month or year is empty, only the year is shown, and it may itself be empty.
        // Otherwise the two-digit month is reformatted to its full name, so a month of "04" shows
        // the April name followed by the year.
        val periodeText =
            if(TextUtils.isEmpty(currentInquiry.bulanPajak) || TextUtils.isEmpty(currentInquiry.tahunPajak)) {
                currentInquiry.tahunPajak
            } else {
                val bulanTerpilih =
                    DateFormatter.format(currentInquiry.bulanPajak, "MM", "MMMM")

                "$bulanTerpilih ${currentInquiry.tahunPajak}"
            }
        inquiryViewHolder.periodText.text = periodeText

        // Service charge is subtracted before display: a totalTagihan of 150000 with a
        // totalServiceCharge of 5000 shows the formatted string of 145000 after "Rp  ".
        val totalAmount = "Rp  ${NumberFormatter.format("" + 
                (currentInquiry.totalTagihan - currentInquiry.totalServiceCharge))}"

        inquiryViewHolder.amountText.text = totalAmount

        // New listeners are created on each bind, so a recycled card reports the inquiry it now
        // shows, not the one it held before.
        inquiryViewHolder.containerLayout.setOnClickListener(
            InquiryCardClickListener(
                view = inquiryViewHolder.containerLayout,
                adapter = this,
                dao = currentInquiry
            )
        )
        inquiryViewHolder.lookText.setOnClickListener(
            InquiryButtonClickListener(
                view = inquiryViewHolder.lookText,
                adapter = this,
                dao = currentInquiry
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_inquiry, parent, false)

        val binding = InquiryItemBinding.bind(view)
        return InquiryViewHolder(binding)
    }

    class InquiryViewHolder(binding: InquiryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val containerLayout : LinearLayout = binding.containerLayout
        val taxIconLayout : RelativeLayout = binding.taxIconLayout
        val taxIcon : ImageView = binding.taxIcon
        val lookText : TextView = binding.lookText
        val nameText : TextView = binding.nameText
        val opIdText : TextView = binding.opIdText
        val amountText : TextView = binding.amountText
        val periodText : TextView = binding.periodText
    }

    /**
     * Receives the bound inquiry from both the card tap and the look tap.
     */
    interface InquiryListener {
        fun onInquiryAction(dao: InquiryDomainDao)
    }
}
