/*
 * Pre-fills a report map with placeholder "not created" reports for each of the monthsBack months
 * before the current one. Entries whose period key already exists are overwritten.
 */
package app.tax.repository

import app.galtanor.TaxObjectConstants
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import java.util.Calendar
import java.util.HashMap

/**
 * Isi [reports] dengan laporan kosong untuk [monthsBack] bulan terakhir, mulai bulan lalu mundur ke belakang.
 */
suspend fun TaxServicesRepositoryImpl.fillMonthlyReports(
    monthsBack: Int,
    nopd: String,
    kabupatenKotaId: Int,
    reports: MutableMap<String, SolmeDorReportDomainDao>
) {
    // A monthsBack of 3 gives offsets -1, -2 and -3, and zero or less adds nothing. A fresh
    // Calendar on each pass keeps the offset relative to now. MONTH is zero-based, so from
    // January, offset -1 yields periode 12 of the previous year.
    for (i in -1 downTo -monthsBack) {
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, i)
        val tahun = cal.get(Calendar.YEAR)
        val periode = cal.get(Calendar.MONTH) + 1
        val key = formatPeriodKey(tahun, periode)
        val emptyReport = SolmeDorReportDomainDao().apply {
            this.nopd = nopd
            this.periode = periode
            this.tahun = tahun
            this.kabupatenKotaId = kabupatenKotaId
            status = TaxObjectConstants.STATUS_NOT_CREATED //Laporan yang belum dibuat
        }
        reports[key] = emptyReport
    }
}
