/*
 * Wraps the given report list in a Success; this function itself has no failure path.
 */
package app.tax.repository

import app.result.Result
import app.result.Success
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao

suspend fun solmeDorReportsResult(
    data: ArrayList<SolmeDorReportDomainDao>
): Result<List<SolmeDorReportDomainDao>> {
    return Success(data)
}
