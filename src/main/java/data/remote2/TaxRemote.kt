/*
 * Declares the suspend operations for tax reports, PBB service requests, decision and service
 * types, drafts, verification and attachments. Every call except submitTaxObject returns a Result
 * wrapping a domain object, list, String, Boolean or Any, so callers branch on that Result to tell
 * success from failure. submitTaxObject returns Any?, and uploadAttachment wraps Any, so callers
 * of those two must check the returned type themselves.
 */
package data.remote2

import com.valdevel.domain_tax_quatatec.data.CheckVerifSolmeDorDomainDao
import com.valdevel.domain_tax_quatatec.data.DraftPbbServiceDomainDao
import com.valdevel.domain_tax_quatatec.data.DraftReportSolmeDorDomainDao
import com.valdevel.domain_tax_quatatec.data.JenisKeputusanDomainDao
import com.valdevel.domain_tax_quatatec.data.JenisPelayananDomainDao
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import app.result.Result
import java.math.BigDecimal

interface TaxRemote {
    suspend fun fetchTaxObject(registrationYear: Int, query: String): Result<TaxObjectDomainDao>
    suspend fun fetchSolmeDorReport(page: Int): Result<SolmeDorReportDomainDao>
    suspend fun submitPbbRequest(id: Long, year: Int, serviceId: Int, code: String, status: Int, note: String, request: PbbRequestServiceDomainDao): Result<Boolean>
    suspend fun listDecisionTypes(serviceId: Int, typeId: Int, query: String): Result<List<JenisKeputusanDomainDao>>
    suspend fun listServiceTypes(categoryId: Int, typeId: Int): Result<List<JenisPelayananDomainDao>>
    suspend fun fetchCheckVerifSolmeDor(id: String): Result<CheckVerifSolmeDorDomainDao>
    suspend fun fetchDraftPbbService(taxObjectId: Long): Result<DraftPbbServiceDomainDao>
    suspend fun listTaxAttachmentsByType(serviceId: Int, typeId: Int, code: String): Result<List<TaxAttachmentDomainDao>>
    suspend fun listAttachmentsByObject(taxObjectId: Int): Result<List<TaxAttachmentDomainDao>>
    suspend fun fetchPbbRequest(limit: Int, page: Int): Result<PbbRequestServiceDomainDao>
    /**
     * Takes the object with an amount as BigDecimal, which keeps the figure exact, and an untyped
     * attachments list; the Any? return carries no success contract, so callers must handle null
     * and unexpected types.
     */
    suspend fun submitTaxObject(id: Long, year: Int, code: String, typeId: Int, note: String, taxObject: TaxObjectDomainDao, amount: BigDecimal, attachments: ArrayList<*>): Any?
    suspend fun updatePbbRequest(serviceId: Int, id: Long, typeId: Int, pbbRequest: PbbRequestServiceDomainDao): Result<PbbRequestServiceDomainDao>
    /**
     * Takes the service status and note alongside the ids and returns the receipt number as a
     * String inside the Result.
     */
    suspend fun generateReceiptNumber(serviceTypeId: Int, serviceId: Int, status: Int, code: String, note: String): Result<String>
    suspend fun fetchCode(year: Int, code: String, query: String): Result<String>
    suspend fun fetchSolmeDorReportByCode(year: Int, verifToken: String): Result<SolmeDorReportDomainDao>
    suspend fun fetchDraftReportSolmeDor(taxObjectId: Long): Result<DraftReportSolmeDorDomainDao>
    suspend fun listAttachmentsByRequest(registrationYear: Int): Result<List<TaxAttachmentDomainDao>>
    /**
     * Month and count travel with the amount as a BigDecimal, so the figure is never rounded
     * through floating point.
     */
    suspend fun submitSolmeDorReport(id: Long, year: Int, month: Int, code: String, typeId: Int, count: Int, amount: BigDecimal): Result<SolmeDorReportDomainDao>
    suspend fun fetchReference(year: Int, code: String, query: String): Result<String>
    suspend fun uploadAttachment(reportId: Int, code: String, filePath: String): Result<Any>
}
