/*
 * Serves PBB service requests, non-PBB reports, attachments and configuration lists. Network reads
 * run inside executeIfConnected, send taxHeaders and go through handleTaxResponse, with URLs made
 * from base, a path and a taxFilters query. Drafts never touch the network: they are serialized
 * with Gson into a DraftData, saved through the SessionGateway taken from Koin's GlobalContext,
 * and read back by id with the same Gson shape. Many methods construct a helper with this
 * repository, invoke it and pass its result through cast. Methods that read
 * SelectedArea.getSelectedArea() with !! throw NullPointerException when no area is selected.
 */
package app.tax.repository

import app.area.SelectedArea
import app.domain.api.TaxReportService
import app.network.error.BaseRepository
import app.network.error.dataNotFoundMessage
import app.result.Failure
import app.result.Result
import app.result.Success
import com.google.gson.JsonObject
import com.valdevel.component_base_domain.HttpError
import com.valdevel.domain_tax_quatatec.data.CheckVerifSolmeDorDomainDao
import com.valdevel.domain_tax_quatatec.data.DraftPbbServiceDomainDao
import com.valdevel.domain_tax_quatatec.data.DraftReportSolmeDorDomainDao
import com.valdevel.domain_tax_quatatec.data.JenisKeputusanDomainDao
import com.valdevel.domain_tax_quatatec.data.JenisPelayananDomainDao
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDomainDao
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.domain_tax_quatatec.data.UserPelaporanSolmeDorDomainDao
import androidx.datastore.preferences.protobuf.h1_2
import com.google.android.play.core.assetpacks.p_2
import kotlinx.coroutines.coroutineScope
import sellanor.SolmeDorApi
import taxobject.TaxObjectDomainDataSource
import user.UserPelaporanNonPbbDataSource
import java.math.BigDecimal
import java.util.Locale
import java.util.TreeMap

/**
 * PBB service requests and non-PBB reports through SolmeDorApi. The bodies of most calls are the pieces beside this
 * file (SendRequestServiceDataCall, sendSolmeDorReport, ...); the configuration lists are read here.
 */
class TaxServicesRepositoryImpl(val apiService: SolmeDorApi) : BaseRepository(), TaxReportService,
    TaxObjectDomainDataSource, UserPelaporanNonPbbDataSource {

    /**
     * This is a getter, so h1_2.w() is read again on every use. Some paths append the area id
     * after it, others pass the area as a filter argument instead.
     */
    private val base: String get() = h1_2.w() + "revenue/tax/kabupaten-kota/"

    /** Sort key of a report period: "202510" for October 2025. */
    fun formatPeriodKey(tahun: Int, periode: Int): String = String.format(Locale.US, "%04d%02d", tahun, periode)

    /**
     * The cast checks only that the value is a Result; T is erased and is not checked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> cast(result: Any?): Result<T> = result as Result<T>

    /**
     * Takes the first fetched object whose identitasObjekPajak equals the argument exactly, case
     * included. No match gives data-not-found, and a non-Success result is passed on unchanged.
     */
    override suspend fun fetchTaxObject(kabupatenKotaId: Int, identitasObjekPajak: String): Result<TaxObjectDomainDao> =
        executeIfConnected {
            when (val objects = SolmeDorDetailFetcher(this, kabupatenKotaId, "0")()) {
                is Success -> objects.data.firstOrNull { it.identitasObjekPajak == identitasObjekPajak }?.let { Success(it) }
                    ?: Failure(HttpError(Throwable(dataNotFoundMessage())))
                else -> cast(objects)
            }
        }

    /**
     * The URL has no area id, only the report id after pelaporan-non-pbb.
     */
    override suspend fun fetchSolmeDorReport(reportId: Int): Result<SolmeDorReportDomainDao> = executeIfConnected {
        handleTaxResponse(apiService.getSolmeDorReport(base + "pelaporan-non-pbb/$reportId", taxHeaders(), "taxobject", "taxuserpay"))
    }

    /**
     * No network call: the request is saved as JSON, with timestamp as id, nop as key and
     * serviceId in count.
     */
    override suspend fun submitPbbRequest(timestamp: Long, kabupatenKotaId: Int, type: Int, areaName: String, serviceId: Int,
                                          nop: String, request: PbbRequestServiceDomainDao): Result<Boolean> {
        // the draft goes to the on-device store under its id (0 = a new draft), searched by NOP
        org.koin.core.context.GlobalContext.get().get<app.gateway.SessionGateway>().fetchSession(app.gateway.DraftData(
            id = timestamp, key = nop, name = areaName, type = type, value = com.google.gson.Gson().toJson(request), count = serviceId))
        // Success comes back whenever fetchSession returns; an exception from the store
        // propagates, since nothing here catches it.
        return Success(true)
    }

    /**
     * The service code travels as a URL filter, while the area filter and 0 go to
     * getJenisKeputusan as separate arguments.
     */
    override suspend fun fetchDecisionTypes(kabupatenKotaId: Int, jenisPajak: Int, kodeJenisPelayanan: String): Result<List<JenisKeputusanDomainDao>> =
        executeIfConnected {
            handleTaxResponse(apiService.getJenisKeputusan(base + "jenis-keputusan?" + taxFilters("kodejenispelayanan|eq|$kodeJenisPelayanan"),
                taxHeaders(), 0, "kabupatenkotaid|eq|$kabupatenKotaId"))
        }

    /**
     * Same split as the decision types, with the jenispajak filter in the URL.
     */
    override suspend fun fetchServiceTypes(kabupatenKotaId: Int, jenisPajak: Int): Result<List<JenisPelayananDomainDao>> =
        executeIfConnected {
            handleTaxResponse(apiService.getJenisPelayanan(base + "jenis-pelayanan?" + taxFilters("jenispajak|eq|$jenisPajak"),
                taxHeaders(), 0, "kabupatenkotaid|eq|$kabupatenKotaId"))
        }

    /**
     * Throws NullPointerException before any request when no area is selected.
     */
    override suspend fun fetchVerification(identitasObjekPajak: String): Result<CheckVerifSolmeDorDomainDao> =
        executeIfConnected { cast(CheckVerifSolmeDorReportData(SelectedArea.getSelectedArea()!!, this, identitasObjekPajak)()) }

    /**
     * Reverses submitPbbRequest: the stored row is copied field by field into DraftDomainDao, and
     * its value JSON is parsed back into PbbRequestServiceDomainDao. An unknown id gives the
     * CallDraftPbbServiceByIdError result.
     */
    override suspend fun fetchDraftPbbService(draftId: Long): Result<DraftPbbServiceDomainDao> {
        val d = org.koin.core.context.GlobalContext.get().get<app.gateway.SessionGateway>().fetchById(draftId)
            ?: return cast(CallDraftPbbServiceByIdError()())
        return Success(DraftPbbServiceDomainDao(
            com.valdevel.domain_common.data.DraftDomainDao(d.id, d.key, d.name, d.type, d.value, d.count, d.hits, d.timestamp),
            com.google.gson.Gson().fromJson(d.value, PbbRequestServiceDomainDao::class.java)))
    }

    /**
     * Two URL filters, kind pbb and the service code; the area filter, 1 and 0 go as arguments.
     */
    override suspend fun fetchReportAttachments(kabupatenKotaId: Int, jenisPajak: Int, kodeJenisPelayanan: String): Result<List<TaxAttachmentDomainDao>> =
        executeIfConnected {
            handleTaxResponse(apiService.getTaxAttachments(base + "jenis-lampiran?" + taxFilters("kind|eq|pbb", "kodejenispelayanan|eq|$kodeJenisPelayanan"),
                taxHeaders(), "kabupatenkotaid|eq|$kabupatenKotaId", 1, 0))
        }

    /**
     * Same list call as for verification reports, differing only in the kind filter, here sptpd.
     */
    override suspend fun fetchObjectAttachments(kabupatenKotaId: Int): Result<List<TaxAttachmentDomainDao>> =
        attachments("sptpd", kabupatenKotaId)

    override suspend fun fetchAttachmentsForReport(kabupatenKotaId: Int): Result<List<TaxAttachmentDomainDao>> =
        attachments("verifikasi", kabupatenKotaId)

    /**
     * Both filters are encoded into the URL and nothing else is sent, unlike the pbb attachment
     * call.
     */
    private suspend fun attachments(kind: String, kabupatenKotaId: Int): Result<List<TaxAttachmentDomainDao>> =
        executeIfConnected {
            handleTaxResponse(apiService.getTaxAttachmentsAll(
                base + "jenis-lampiran?" + taxFilters("kind|eq|$kind", "kabupatenkotaid|eq|$kabupatenKotaId"), taxHeaders()))
        }

    /**
     * This path puts jenisPajak before kabupaten-kota and carries no area id, e.g. jenisPajak 2
     * and requestId 15 give h1_2.w() + "revenue/tax/2/kabupaten-kota/permohonan-pelayanan/15".
     */
    override suspend fun fetchPbbRequest(jenisPajak: Int, requestId: Int): Result<PbbRequestServiceDomainDao> = executeIfConnected {
        handleTaxResponse(apiService.getPbbRequestService(h1_2.w() + "revenue/tax/$jenisPajak/kabupaten-kota/permohonan-pelayanan/$requestId",
            taxHeaders(), "taxobject", "taxattachment"))
    }

    /**
     * The attachments cast is unchecked, so wrong element types surface only when the list is
     * serialized or read. The draft is stored first; then SaveDraftReportSolmeDorAction runs and
     * its value is returned.
     */
    override suspend fun submitTaxObject(timestamp: Long, kabupatenKotaId: Int, type: Int, areaName: String, serviceId: Int, identitas: String,
                                         taxObject: TaxObjectDomainDao, omzet: BigDecimal, attachments: ArrayList<*>): Any? {
        // the report draft goes to the on-device store (type 1 = SPTPD report), searched by NOPD
        @Suppress("UNCHECKED_CAST")
        val draft = com.valdevel.data_tax_quatatec.data.DraftReportSptpdDao(taxObject, omzet, attachments as ArrayList<TaxAttachmentDomainDao>)
        org.koin.core.context.GlobalContext.get().get<app.gateway.SessionGateway>().fetchSession(app.gateway.DraftData(
            id = timestamp, key = identitas, name = areaName, type = type, value = com.google.gson.Gson().toJson(draft), count = serviceId))
        // coroutineScope returns only after every child launched in that scope has finished.
        return coroutineScope { SaveDraftReportSolmeDorAction()(this) }
    }

    override suspend fun updatePbbRequest(jenisPajak: Int, timestamp: Long, request: PbbRequestServiceDomainDao): Result<PbbRequestServiceDomainDao> =
        executeIfConnected { cast(SendRequestServiceDataCall(request, this, jenisPajak)()) }

    override suspend fun updateServiceStatus(jenisPajak: Int, requestId: Int, kodeJenisLampiran: String, filePath: String): Result<String> =
        executeIfConnected { cast(sendFileRequest(filePath, this, jenisPajak, requestId, kodeJenisLampiran)) }

    override suspend fun fetchReportCode(kabupatenKotaId: Int, code: String, query: String): Result<String> =
        Failure(HttpError(Throwable(dataNotFoundMessage())))

    override suspend fun clearVerification(identitasObjekPajak: String): Result<SolmeDorReportDomainDao> =
        executeIfConnected { cast(SendVerifSolmeDorReportDataCall(SelectedArea.getSelectedArea()!!, this, identitasObjekPajak)()) }

    /**
     * Mirrors submitTaxObject: the value JSON is parsed back as DraftReportSptpdDao, and its tax
     * object, omset and attachments fill the domain draft.
     */
    override suspend fun fetchDraftReportSolmeDor(draftId: Long): Result<DraftReportSolmeDorDomainDao> {
        val d = org.koin.core.context.GlobalContext.get().get<app.gateway.SessionGateway>().fetchById(draftId)
            ?: return cast(CallDraftReportSolmeDorByIdError()())
        val draft = com.google.gson.Gson().fromJson(d.value, com.valdevel.data_tax_quatatec.data.DraftReportSptpdDao::class.java)
        return cast(CallDraftReportSolmeDorByIdSuccess(DraftReportSolmeDorDomainDao(
            com.valdevel.domain_common.data.DraftDomainDao(d.id, d.key, d.name, d.type, d.value, d.count, d.hits, d.timestamp),
            draft.taxObjectDomainDao, draft.omset, draft.attachments))())
    }

    override suspend fun submitSolmeDorReport(timestamp: Long, year: Int, month: Int, identitasObjekPajak: String, kabupatenKotaId: Int,
                                              tiketKategoriId: Int, omzet: BigDecimal): Result<SolmeDorReportDomainDao> =
        executeIfConnected { sendSolmeDorReport(identitasObjekPajak, year, month, omzet, tiketKategoriId, kabupatenKotaId) }

    override suspend fun fetchReportNumber(requestId: Int, kodeJenisLampiran: String, filePath: String): Result<String> =
        executeIfConnected { SolmeDorReportUploader(requestId, this, filePath, kodeJenisLampiran)() }

    override suspend fun uploadAttachment(reportId: Int, kodeJenisLampiran: String, filePath: String): Result<Any> =
        executeIfConnected { cast(SendFileSolmeDorReportData(reportId, this, filePath, kodeJenisLampiran)()) }

    override suspend fun fetchUserReport(adminName: String?, adminContact: String?): Result<Any> =
        executeIfConnected { cast(AddAdminSolmeDorReportData(adminName, adminContact, SelectedArea.getSelectedArea()!!, this)()) }

    /**
     * The area id comes from the selected area, not from an argument, and "pengelolas" is passed
     * to the API call.
     */
    override suspend fun fetchUserReportById(id: Int): Result<UserPelaporanSolmeDorDomainDao> = executeIfConnected {
        handleTaxResponse(apiService.getUserPelaporanSolmeDor(
            base + "${SelectedArea.getSelectedArea()!!.kabupatenKotaId}/user-pelaporan-non-pbb/$id", taxHeaders(), "pengelolas"))
    }

    override suspend fun removeAdmin(adminId: Int): Result<Any> =
        executeIfConnected { cast(RemoveAdminSolmeDorReportData(SelectedArea.getSelectedArea()!!, adminId, this)()) }

    override suspend fun deleteDraftReport(kabupatenKotaId: Int, categoryId: String): Result<List<SolmeDorReportDomainDao>> =
        executeIfConnected {
            // Reports are keyed by string and ordered by ReverseStringComparator.
            val reports = TreeMap<String, SolmeDorReportDomainDao>(ReverseStringComparator<String>())
            // fillMonthlyReports and solmeDorReportsFetch write into the same map, so both must
            // finish before it is collected.
            fillMonthlyReports(12, categoryId, kabupatenKotaId, reports)
            solmeDorReportsFetch(p_2.c() + "/" + categoryId, SolmeDorReportListType().type,
                base + "$kabupatenKotaId/pelaporan-non-pbb?" + taxFilters("identitasobjekpajak|eq|$categoryId"), 0, reports)
            // The list is filled from the map in its key order, then wrapped into the Result.
            val data = ArrayList<SolmeDorReportDomainDao>()
            solmeDorReportsCollect(reports, data)
            solmeDorReportsResult(data)
        }
}
