/*
 * Lists tax reports by period, each with a status badge, a detail line and a tint chosen from the
 * report's status code. onBindViewHolder turns the numeric period and year into a month-name label
 * and picks text and color resources by status. It also attaches a TaxReportClickListener that
 * passes the report to the TaxReportListener.
 */
package app.tax.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TaxReportItemBinding
import app.helper.DateFormatter
import app.tax.R
import app.galtanor.TaxObjectConstants
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao

class TaxReportAdapter(
    val listener: TaxReportListener,
    val reports: List<SolmeDorReportDomainDao>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return reports.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentReport = reports[position]

        val taxReportViewHolder = holder as TaxReportViewHolder

        // periode is zero-padded to two digits to match the "MM" input pattern: 3 becomes "03",
        // while 11 stays "11".
        val bulan = if(currentReport.periode < 10) {
            "0${currentReport.periode}"
        } else {
            "${currentReport.periode}"
        }

        // The "MM yyyy" string is parsed again and output as the full month name and year, so "03"
        // shows the March name followed by the year.
        val selectedPeriod = DateFormatter.format("$bulan ${currentReport.tahun}","MM yyyy","MMMM yyyy")
        taxReportViewHolder.periodText.text = selectedPeriod

        val stColor: Int
        val bgColor: Int
        // These defaults matter only for the final else branch, which sets colors but leaves these
        // texts unchanged. An unknown status therefore shows the verification-process detail with
        // the unreport label.
        var statusReport = ValdevelApp.appContext().getString(R.string.report_sptpd_verification_process)
        var statusText = ValdevelApp.appContext().getString(R.string.unreport)

        // Branches are tested in order and the first match wins; status 0 is compared as a literal
        // rather than through a constant.
        if (currentReport.status == TaxObjectConstants.STATUS_NOT_REPORTED) {
            stColor = R.color.purple_3
            bgColor = R.color.purple_5
            statusReport = ValdevelApp.appContext().getString(R.string.report_sptpd_verification_not_reported_sptpd)
            statusText = ValdevelApp.appContext().getString(R.string.unreport)
        } else if (currentReport.status == 0) {
            stColor = R.color.blue_3
            bgColor = R.color.blue_6
            statusReport = ValdevelApp.appContext().getString(R.string.report_sptpd_verification_process)
            statusText = ValdevelApp.appContext().getString(R.string.process)
        } else if (currentReport.status == TaxObjectConstants.STATUS_VERIFIED) {
            stColor = R.color.green_2
            bgColor = R.color.green_5
            statusReport = ValdevelApp.appContext().getString(R.string.report_sptpd_verification)
            statusText = ValdevelApp.appContext().getString(R.string.verified)
        } else if (currentReport.status == TaxObjectConstants.STATUS_VERIFIED_WITH_NOTE_1) {
            stColor = R.color.green_2
            bgColor = R.color.green_5
            statusReport = ValdevelApp.appContext().getString(R.string.report_sptpd_verification_w_note)
            statusText = ValdevelApp.appContext().getString(R.string.verified)
        } else if (currentReport.status == TaxObjectConstants.STATUS_VERIFIED_WITH_NOTE_2) {
            stColor = R.color.green_2
            bgColor = R.color.green_5
            statusReport = ValdevelApp.appContext().getString(R.string.report_sptpd_verification_w_note)
            statusText = ValdevelApp.appContext().getString(R.string.verified)
        } else if (currentReport.status == TaxObjectConstants.STATUS_SEND_BACK) {
            stColor = R.color.red_1
            bgColor = R.color.red_4
            statusReport = ValdevelApp.appContext().getString(R.string.report_sptpd_verification_send_back)
            statusText = ValdevelApp.appContext().getString(R.string.rejected)
        } else {
            // Any unlisted status gets the same purple colors as not reported.
            stColor = R.color.purple_3
            bgColor = R.color.purple_5
        }
        taxReportViewHolder.detailText.text = statusReport

        taxReportViewHolder.statusText.setTextColor(ContextCompat.getColor(ValdevelApp.appContext(), stColor))
        taxReportViewHolder.statusText.text = statusText
        // The same background tint goes on both the status text and the status icon so that they
        // match.
        taxReportViewHolder.statusText.backgroundTintList = ContextCompat.getColorStateList(ValdevelApp.appContext(),bgColor)
        taxReportViewHolder.statusIcon.backgroundTintList = ContextCompat.getColorStateList(ValdevelApp.appContext(), bgColor)

        taxReportViewHolder.containerLayout.setOnClickListener(
            TaxReportClickListener(
                view = taxReportViewHolder.containerLayout,
                adapter = this,
                dao = currentReport
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tax_report, parent, false)

        val binding = TaxReportItemBinding.bind(view)
        return TaxReportViewHolder(binding)
    }

    class TaxReportViewHolder(binding: TaxReportItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val containerLayout : LinearLayout = binding.containerLayout
        val periodText : TextView = binding.tvReportPeriod
        val detailText : TextView = binding.tvReportDetail
        val statusText : TextView = binding.tvReportStatus
        val statusIcon : ImageView = binding.ivReportStatus
    }

    interface TaxReportListener {
        fun onReportAction(dao: SolmeDorReportDomainDao)
    }
}
