/*
 * Always returns a Success wrapping the DraftReportSolmeDorDomainDao given to the constructor,
 * unchanged, inside a coroutineScope.
 */
package app.tax.repository

import app.result.Success
import com.valdevel.domain_tax_quatatec.data.DraftReportSolmeDorDomainDao
import kotlinx.coroutines.coroutineScope

class CallDraftReportSolmeDorByIdSuccess(private val draftReportSolmeDor: DraftReportSolmeDorDomainDao) {

    suspend operator fun invoke(): Any = coroutineScope {
        return@coroutineScope Success(draftReportSolmeDor)
    }
}
