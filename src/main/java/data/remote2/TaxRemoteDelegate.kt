package data.remote2

import app.domain.api.TaxReportService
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

/**
 * Adapts TaxRemote to TaxReportService. Several methods call a service method with a different
 * name, so check the target before changing a signature.
 */
class TaxRemoteDelegate(
    private val api: TaxReportService
) : TaxRemote {

    override suspend fun fetchTaxObject(
        registrationYear: Int, query: String
    ): Result<TaxObjectDomainDao> {
        return api.fetchTaxObject(registrationYear, query)
    }

    override suspend fun fetchSolmeDorReport(page: Int): Result<SolmeDorReportDomainDao> {
        return api.fetchSolmeDorReport(page)
    }

    override suspend fun submitPbbRequest(
        id: Long, year: Int, serviceId: Int, code: String, status: Int, note: String, request: PbbRequestServiceDomainDao
    ): Result<Boolean> {
        return api.submitPbbRequest(id, year, serviceId, code, status, note, request)
    }

    override suspend fun listDecisionTypes(
        serviceId: Int, typeId: Int, query: String
    ): Result<List<JenisKeputusanDomainDao>> {
        return api.fetchDecisionTypes(serviceId, typeId, query)
    }

    override suspend fun listServiceTypes(categoryId: Int, typeId: Int): Result<List<JenisPelayananDomainDao>> {
        return api.fetchServiceTypes(categoryId, typeId)
    }

    override suspend fun fetchCheckVerifSolmeDor(id: String): Result<CheckVerifSolmeDorDomainDao> {
        // The string id goes to fetchVerification.
        return api.fetchVerification(id)
    }

    override suspend fun fetchDraftPbbService(taxObjectId: Long): Result<DraftPbbServiceDomainDao> {
        return api.fetchDraftPbbService(taxObjectId)
    }

    override suspend fun listTaxAttachmentsByType(
        serviceId: Int, typeId: Int, code: String
    ): Result<List<TaxAttachmentDomainDao>> {
        return api.fetchReportAttachments(serviceId, typeId, code)
    }

    override suspend fun listAttachmentsByObject(taxObjectId: Int): Result<List<TaxAttachmentDomainDao>> {
        return api.fetchObjectAttachments(taxObjectId)
    }

    override suspend fun fetchPbbRequest(limit: Int, page: Int): Result<PbbRequestServiceDomainDao> {
        return api.fetchPbbRequest(limit, page)
    }

    override suspend fun submitTaxObject(
        id: Long, year: Int, code: String, typeId: Int, note: String, taxObject: TaxObjectDomainDao, amount: BigDecimal, attachments: ArrayList<*>
    ): Any? {
        // The service takes one more argument after year, and this call always sends 1 for it.
        return api.submitTaxObject(id, year, 1, code, typeId, note, taxObject, amount, attachments)
    }

    override suspend fun updatePbbRequest(
        serviceId: Int, id: Long, typeId: Int, pbbRequest: PbbRequestServiceDomainDao
    ): Result<PbbRequestServiceDomainDao> {
        return api.updatePbbRequest(serviceId, id, pbbRequest)
    }

    override suspend fun generateReceiptNumber(
        serviceTypeId: Int, serviceId: Int, status: Int, code: String, note: String
    ): Result<String> {
        // Goes to updateServiceStatus. The String it returns is passed back as the receipt number.
        return api.updateServiceStatus(serviceTypeId, status, code, note)
    }

    override suspend fun fetchCode(year: Int, code: String, query: String): Result<String> {
        // Goes to fetchReportCode. fetchReference below goes to fetchReportNumber with the same
        // argument shape.
        return api.fetchReportCode(year, code, query)
    }

    override suspend fun fetchSolmeDorReportByCode(
        year: Int, verifToken: String
    ): Result<SolmeDorReportDomainDao> {
        // Goes to clearVerification with the token only. The returned report is passed through as
        // is.
        return api.clearVerification(verifToken)
    }

    override suspend fun fetchDraftReportSolmeDor(taxObjectId: Long): Result<DraftReportSolmeDorDomainDao> {
        return api.fetchDraftReportSolmeDor(taxObjectId)
    }

    override suspend fun listAttachmentsByRequest(registrationYear: Int): Result<List<TaxAttachmentDomainDao>> {
        return api.fetchAttachmentsForReport(registrationYear)
    }

    override suspend fun submitSolmeDorReport(
        id: Long, year: Int, month: Int, code: String, typeId: Int, count: Int, amount: BigDecimal
    ): Result<SolmeDorReportDomainDao> {
        return api.submitSolmeDorReport(id, year, month, code, typeId, count, amount)
    }

    override suspend fun fetchReference(year: Int, code: String, query: String): Result<String> {
        return api.fetchReportNumber(year, code, query)
    }

    override suspend fun uploadAttachment(reportId: Int, code: String, filePath: String): Result<Any> {
        return api.uploadAttachment(reportId, code, filePath)
    }
}
