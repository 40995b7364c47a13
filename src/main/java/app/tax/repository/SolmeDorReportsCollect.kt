/*
 * Appends every value of the sorted report map to data in ascending key order, after whatever data
 * already holds.
 */
package app.tax.repository

import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import java.util.SortedMap

suspend fun solmeDorReportsCollect(
    reports: SortedMap<String , SolmeDorReportDomainDao>,
    data: ArrayList<SolmeDorReportDomainDao>
) {
    reports.entries.forEach {
        data.add(it.value)
    }
}
