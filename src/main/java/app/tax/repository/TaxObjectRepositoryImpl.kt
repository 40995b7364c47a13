/*
 * Reads tax objects and checks for one, sending filter triples that the API matches on. Every call
 * runs inside BaseRepository.executeIfConnected, sends taxHeaders and turns the reply into a
 * Result through handleTaxResponse, so header and envelope rules match the other tax repository
 * pieces. Filter values are interpolated as given; for example, area 12 gives
 * "kabupatenkotaid|eq|12".
 */
package app.tax.repository

import app.domain.api.TaxObjectService
import app.galtanor.TaxObjectConstants
import app.network.error.BaseRepository
import app.network.error.DomainMapper
import app.result.Result
import com.google.gson.JsonObject
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import sellanor.TaxObjectApi

/**
 * Tax objects through TaxObjectApi; filters use the API's "field|op|value" form.
 */
class TaxObjectRepositoryImpl(val apiService: TaxObjectApi) : BaseRepository(), TaxObjectService {

    /**
     * Restricted to the area and to objects whose statusobjekpajak equals 1, read from
     * TaxObjectConstants.userTaxObjectUrl rather than the general tax-object URL.
     */
    override suspend fun fetchTaxObjects(kabupatenKotaId: Int): Result<List<TaxObjectDomainDao>> =
        executeIfConnected {
            handle(apiService.getTaxObjects(TaxObjectConstants.userTaxObjectUrl, headers(),
                "kabupatenkotaid|eq|$kabupatenKotaId", "statusobjekpajak|eq|1"))
        }

    /**
     * Exact match on identitasobjekpajak, limited to the TaxObjectConstants.PBB tax kind; the
     * trailing 1 is passed to getTaxObjectsPaged as its last argument.
     */
    override suspend fun searchTaxObjects(kabupatenKotaId: Int, nop: String): Result<List<TaxObjectDomainDao>> =
        executeIfConnected {
            handle(apiService.getTaxObjectsPaged(TaxObjectConstants.taxObjectUrl, headers(),
                "kabupatenkotaid|eq|$kabupatenKotaId", "identitasobjekpajak|eq|$nop",
                "kodejenispajak|eq|${TaxObjectConstants.PBB}", 1))
        }

    /**
     * Uses the like operator on nomoridentitaswp, so the query is sent as a pattern rather than as
     * an exact value.
     */
    override suspend fun fetchTaxObjectsByQuery(kabupatenKotaId: Int, query: String): Result<List<TaxObjectDomainDao>> =
        executeIfConnected {
            handle(apiService.getTaxObjectsFiltered(TaxObjectConstants.taxObjectUrl, headers(),
                "kabupatenkotaid|eq|$kabupatenKotaId", "nomoridentitaswp|like|$query"))
        }

    /**
     * Posts the pair as JSON, e.g. {"kabupatenKotaId":12,"identitasObjekPajak":"X"}, where the
     * area id stays a number. The Boolean is whatever the mapped reply holds.
     */
    override suspend fun checkTaxObjectExists(kabupatenKotaId: Int, identitasObjekPajak: String): Result<Boolean> =
        executeIfConnected {
            val body = JsonObject().apply {
                addProperty("kabupatenKotaId", kabupatenKotaId)
                addProperty("identitasObjekPajak", identitasObjekPajak)
            }.toString().toRequestBody("application/json".toMediaTypeOrNull())
            handle(apiService.postBooleanRequest(TaxObjectConstants.additionalTaxObjectUrl, headers(), body))
        }

    /**
     * Both helpers forward to the shared functions so this repository cannot drift from the
     * others' headers or reply handling.
     */
    private fun headers(): Map<String, String> = taxHeaders()

    private fun <T> handle(response: Response<out DomainMapper<*>>): Result<T> = handleTaxResponse(response)
}
