package app.tax.repository

import android.text.TextUtils
import app.domain.api.TaxObjectService
import app.galtanor.TaxObjectConstants
import app.network.error.BaseRepository
import app.network.error.DomainMapper
import app.network.error.notLoggedInMessage
import app.network.error.somethingWentWrongMessage
import app.result.Failure
import app.result.Result
import app.result.Success
import com.google.gson.JsonObject
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import prefs.PrefsStore
import retrofit2.Response
import sellanor.TaxObjectApi

/**
 * Tax objects through TaxObjectApi; filters use the API's "field|op|value" form.
 */
class TaxObjectRepositoryImpl(val apiService: TaxObjectApi) : BaseRepository(), TaxObjectService {

    override suspend fun fetchTaxObjects(kabupatenKotaId: Int): Result<List<TaxObjectDomainDao>> =
        executeIfConnected {
            handle(apiService.getTaxObjects(TaxObjectConstants.userTaxObjectUrl, headers(),
                "kabupatenkotaid|eq|$kabupatenKotaId", "statusobjekpajak|eq|1"))
        }

    override suspend fun searchTaxObjects(kabupatenKotaId: Int, nop: String): Result<List<TaxObjectDomainDao>> =
        executeIfConnected {
            handle(apiService.getTaxObjectsPaged(TaxObjectConstants.taxObjectUrl, headers(),
                "kabupatenkotaid|eq|$kabupatenKotaId", "identitasobjekpajak|eq|$nop",
                "kodejenispajak|eq|${TaxObjectConstants.PBB}", 1))
        }

    override suspend fun fetchTaxObjectsByQuery(kabupatenKotaId: Int, query: String): Result<List<TaxObjectDomainDao>> =
        executeIfConnected {
            handle(apiService.getTaxObjectsFiltered(TaxObjectConstants.taxObjectUrl, headers(),
                "kabupatenkotaid|eq|$kabupatenKotaId", "nomoridentitaswp|like|$query"))
        }

    override suspend fun checkTaxObjectExists(kabupatenKotaId: Int, identitasObjekPajak: String): Result<Boolean> =
        executeIfConnected {
            val body = JsonObject().apply {
                addProperty("kabupatenKotaId", kabupatenKotaId)
                addProperty("identitasObjekPajak", identitasObjekPajak)
            }.toString().toRequestBody("application/json".toMediaTypeOrNull())
            handle(apiService.postBooleanRequest(TaxObjectConstants.additionalTaxObjectUrl, headers(), body))
        }

    private fun headers(): Map<String, String> {
        val headers = HashMap<String, String>()
        val token = PrefsStore.getString("USER_TOKEN")
        if (!TextUtils.isEmpty(token)) headers["Authorization"] = "CTL-BEARER $token"
        return headers
    }

    /** The envelope rule of the repository pieces: data → Success, else message / errors → Failure, 401 → logged out. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> handle(response: Response<out DomainMapper<*>>): Result<T> {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            val dao = body as BaseApiDao<*>
            val message = dao.message
            if (dao.data != null && !("$message".contains(".exception", true) || "$message".contains(".java", true))) {
                return Success(body.mapToDomainModel() as T)
            }
            val errors = dao.errors?.mapNotNull { it.message }.orEmpty()
            val text = if (!TextUtils.isEmpty(message)) message else errors.joinToString(", ")
            return Failure(HttpError(Throwable(if (TextUtils.isEmpty(text)) somethingWentWrongMessage() else text)))
        }
        if (response.code() == 401) {
            PrefsStore.clearSession()
            PrefsStore.clearUser()
            return Failure(HttpError(Throwable(notLoggedInMessage())))
        }
        val message = response.raw().message
        return Failure(HttpError(Throwable(if (TextUtils.isEmpty(message)) somethingWentWrongMessage() else message), response.code()))
    }
}
