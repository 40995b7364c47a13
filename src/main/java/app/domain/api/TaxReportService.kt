/*
 * Suspending operations for PBB service requests and non-PBB reports; all but submitTaxObject wrap
 * their answer in a Result, so callers branch on that rather than catching. fetchServiceTypes,
 * fetchDecisionTypes and fetchReportAttachments share kabupatenKotaId and jenisPajak, and the
 * latter two also take kodeJenisPelayanan.
 */
package app.domain.api

import app.result.Result
import com.valdevel.domain_tax_quatatec.data.CheckVerifSolmeDorDomainDao
import com.valdevel.domain_tax_quatatec.data.DraftPbbServiceDomainDao
import com.valdevel.domain_tax_quatatec.data.DraftReportSolmeDorDomainDao
import com.valdevel.domain_tax_quatatec.data.JenisKeputusanDomainDao
import com.valdevel.domain_tax_quatatec.data.JenisPelayananDomainDao
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDomainDao
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import java.math.BigDecimal

/**
 * PBB service requests and non-PBB (SPTPD) reports, in the form TaxRemoteDelegate calls them.
 */
interface TaxReportService {
    suspend fun fetchTaxObject(kabupatenKotaId: Int, identitasObjekPajak: String): Result<TaxObjectDomainDao>
    suspend fun fetchSolmeDorReport(reportId: Int): Result<SolmeDorReportDomainDao>
    /**
     * The answer is a Boolean inside the Result, not the stored request.
     */
    suspend fun submitPbbRequest(timestamp: Long, kabupatenKotaId: Int, type: Int, areaName: String, serviceId: Int, nop: String, request: PbbRequestServiceDomainDao): Result<Boolean>
    suspend fun fetchDecisionTypes(kabupatenKotaId: Int, jenisPajak: Int, kodeJenisPelayanan: String): Result<List<JenisKeputusanDomainDao>>
    suspend fun fetchServiceTypes(kabupatenKotaId: Int, jenisPajak: Int): Result<List<JenisPelayananDomainDao>>
    suspend fun fetchVerification(identitasObjekPajak: String): Result<CheckVerifSolmeDorDomainDao>
    suspend fun fetchDraftPbbService(draftId: Long): Result<DraftPbbServiceDomainDao>
    suspend fun fetchReportAttachments(kabupatenKotaId: Int, jenisPajak: Int, kodeJenisPelayanan: String): Result<List<TaxAttachmentDomainDao>>
    suspend fun fetchObjectAttachments(kabupatenKotaId: Int): Result<List<TaxAttachmentDomainDao>>
    suspend fun fetchPbbRequest(jenisPajak: Int, requestId: Int): Result<PbbRequestServiceDomainDao>
    /**
     * Unlike its neighbours this returns Any?, so a caller gets no Result to branch on and must
     * check the returned value's type itself.
     */
    suspend fun submitTaxObject(timestamp: Long, kabupatenKotaId: Int, type: Int, areaName: String, serviceId: Int, identitas: String, taxObject: TaxObjectDomainDao, omzet: BigDecimal, attachments: ArrayList<*>): Any?
    suspend fun updatePbbRequest(jenisPajak: Int, timestamp: Long, request: PbbRequestServiceDomainDao): Result<PbbRequestServiceDomainDao>
    /**
     * updateServiceStatus, fetchReportNumber and uploadAttachment each take one kodeJenisLampiran
     * with one filePath per call.
     */
    suspend fun updateServiceStatus(jenisPajak: Int, requestId: Int, kodeJenisLampiran: String, filePath: String): Result<String>
    suspend fun fetchReportCode(kabupatenKotaId: Int, code: String, query: String): Result<String>
    /**
     * Returns a SolmeDorReportDomainDao rather than the verification type fetchVerification gives
     * for the same identitasObjekPajak.
     */
    suspend fun clearVerification(identitasObjekPajak: String): Result<SolmeDorReportDomainDao>
    suspend fun fetchDraftReportSolmeDor(draftId: Long): Result<DraftReportSolmeDorDomainDao>
    suspend fun fetchAttachmentsForReport(kabupatenKotaId: Int): Result<List<TaxAttachmentDomainDao>>
    /**
     * year and month are separate Ints; omzet is a BigDecimal, so amounts keep exact decimal
     * digits.
     */
    suspend fun submitSolmeDorReport(timestamp: Long, year: Int, month: Int, identitasObjekPajak: String, kabupatenKotaId: Int, tiketKategoriId: Int, omzet: BigDecimal): Result<SolmeDorReportDomainDao>
    suspend fun fetchReportNumber(requestId: Int, kodeJenisLampiran: String, filePath: String): Result<String>
    suspend fun uploadAttachment(reportId: Int, kodeJenisLampiran: String, filePath: String): Result<Any>
}
