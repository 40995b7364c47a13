/*
 * Fetches the report list for one tax id, caches the mapped list and merges the outcome into a
 * caller-supplied sorted map keyed by period. A labelled suspend lambda sends the request with a
 * JSON content type and optional bearer token, then classifies the reply. Usable data becomes
 * Success after being stored with BaseRepository.saveCache under cacheKey, while server messages,
 * error lists and HTTP errors become Failure, with 401 clearing PrefsStore and its session. The
 * lambda is handed to runCacheNGo with cacheKey and type, and only its result touches the map:
 * matched periods are replaced, and Failure or NoConnection empties it.
 */
package app.tax.repository

import android.text.TextUtils
import app.network.error.BaseRepository
import app.network.error.DomainMapper
import app.network.error.ErrorStringIds
import app.network.error.notLoggedInMessage
import app.network.error.somethingWentWrongMessage
import prefs.PrefsStore
import app.result.Failure
import app.result.NoConnection
import app.result.Result
import app.result.Success
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import java.lang.reflect.Type
import java.util.SortedMap

suspend fun TaxServicesRepositoryImpl.solmeDorReportsFetch(
    cacheKey: String,
    type: Type,
    url: String,
    taxId: Int,
    reports: SortedMap<String , SolmeDorReportDomainDao>,
) {
    // Each return@let ends the lambda with one Result; the lambda runs only if and when
    // runCacheNGo calls it.
    val apiFetch: suspend () -> Result<Any> = let@{
        val userToken = PrefsStore["USER_TOKEN"]
        val header = hashMapOf<String, String>().apply {
            put("Content-Type", "application/json")
            if (!TextUtils.isEmpty(userToken)) {
                put("Authorization", "CTL-BEARER $userToken")
            }
        }
        // The URL is used as given and taxId is passed as a separate argument; exceptions from
        // this call are outside the try blocks and leave the lambda.
        val networkResponse = apiService.getSolmeDorReportList(
            url,
            header,
            taxId
        )
        try {
            if (networkResponse.isSuccessful && networkResponse.body() != null) {
                // A body that is not a DomainMapper fails this cast and is handled by the outer
                // catch, which sanitizes its message.
                val networkData = networkResponse.body() as DomainMapper<*>
                try {
                    val baseApiDao = ValdevelApp.gson.fromJson(
                        ValdevelApp.gson.toJson(networkData),
                        BaseApiDao::class.java
                    )
                    if (baseApiDao != null) {
                        if (baseApiDao.data != null) {
                            // The grouping is (non-empty and contains ".exception") or contains
                            // ".java"; a match returns the generic failure and nothing is cached.
                            if (!TextUtils.isEmpty(baseApiDao.message)
                                && ("" + baseApiDao.message).contains(".exception", true)
                                || ("" + baseApiDao.message).contains(".java", true)
                            ) {
                                return@let Failure(
                                    HttpError(throwable = Throwable(somethingWentWrongMessage()))
                                )
                            } else {
                                // The mapped list, not the raw body, is cached as JSON, so it can
                                // later be read back with a list type such as
                                // SolmeDorReportListType.
                                val mappedData = networkData.mapToDomainModel() as List<*>
                                // A null or non-list mapping fails the cast just above and lands
                                // in the inner catch, so nothing is cached and the non-null
                                // assertion in the Success below only runs after a list was
                                // produced.
                                BaseRepository.saveCache(
                                    12,
                                    10,
                                    cacheKey,
                                    ValdevelApp.gson.toJson(mappedData)
                                )
                                return@let Success(networkData.mapToDomainModel()!!)
                            }
                        } else if (!TextUtils.isEmpty(baseApiDao.message)) {
                            var errMessage = "" + baseApiDao.message
                            if (errMessage.contains(".exception", true) || errMessage.contains(".java", true)
                            ) {
                                errMessage = somethingWentWrongMessage()
                            }
                            // Super WhatsApp texts map to localized strings, chosen by whether
                            // they contain "number not valid".
                            if (errMessage.contains("Super WhatsApp")) {
                                errMessage =
                                    if (errMessage.contains("number not valid")) {
                                        ValdevelApp.context!!.getString(ErrorStringIds.error_message_superwa_number_not_found)
                                    } else {
                                        ValdevelApp.context!!.getString(ErrorStringIds.error_message_superwa_failed)
                                    }
                            }
                            return@let Failure(
                                HttpError(throwable = Throwable(errMessage))
                            )
                        } else if (baseApiDao.errors != null) {
                            // Only non-null messages are joined with ", "; errors carrying none
                            // give an empty failure text.
                            val errorMessages: MutableList<String?> = ArrayList()
                            for (baseErrorDao in baseApiDao.errors!!) {
                                baseErrorDao.message?.let {
                                    errorMessages.add(it)
                                }
                            }
                            return@let Failure(
                                HttpError(
                                    throwable = Throwable(
                                        errorMessages.joinToString(", ")
                                    )
                                )
                            )
                        }
                    }
                    // Falls here when parsing yields null, or when data, message and errors are
                    // all absent.
                    return@let Failure(HttpError(throwable = Throwable(somethingWentWrongMessage())))
                } catch (e: Exception) {
                    return@let Failure(HttpError(throwable = Throwable(somethingWentWrongMessage())))
                }
            }
            // A success with no body, or an error with no error body, skips to the generic failure
            // after this block.
            if (!networkResponse.isSuccessful && networkResponse.errorBody() != null) {
                val httpError = HttpError(
                    throwable = Throwable(networkResponse.raw().message),
                    errorCode = networkResponse.raw().code
                )
                // On 401, PrefsStore and its session are cleared and no server text is shown.
                return@let if (httpError.errorCode == 401) {
                    PrefsStore.clear()
                    PrefsStore.clearSession()
                    Failure(HttpError(throwable = Throwable(notLoggedInMessage())))
                } else {
                    var errMessage = somethingWentWrongMessage()
                    try {
                        // Reading the HttpError back through JSON exposes its throwable's
                        // detailMessage; blank or Java-exception-like text reverts to the generic
                        // message, and parse errors are only printed.
                        val baseErrorResponseDao = ValdevelApp.gson.fromJson(
                            ValdevelApp.gson.toJson(httpError),
                            BaseErrorResponseDao::class.java
                        )
                        if (baseErrorResponseDao.throwable != null) {
                            if (!TextUtils.isEmpty(baseErrorResponseDao.throwable!!.detailMessage)) {
                                errMessage = baseErrorResponseDao.throwable!!.detailMessage!!
                                if (TextUtils.isEmpty(errMessage)
                                    || ("" + errMessage).contains(".exception", true)
                                    || ("" + errMessage).contains(".java", true)
                                ) {
                                    errMessage = somethingWentWrongMessage()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Failure(HttpError(throwable = Throwable(errMessage)))
                }
            }
            return@let Failure(HttpError(throwable = Throwable(somethingWentWrongMessage())))
        } catch (e: Exception) {
            // A null exception message stays null, because "" + null is "null", which matches
            // neither pattern.
            var message = e.message
            message =
                if (("" + message).contains(".exception", true) || ("" + message).contains(
                        ".java",
                        true
                    )
                ) somethingWentWrongMessage() else message
            return@let Failure(HttpError(throwable = Throwable(message)))
        }
    }
    // Success, Failure and NoConnection results are handled below; any other result leaves the map
    // as it was.
    val resultApi = runCacheNGo(
        cacheKey,
        type,
        apiFetch
    )
    if (resultApi is Success<*>) {
        // Only periods already present in the map are replaced by the fetched report
        (resultApi.data as List<SolmeDorReportDomainDao>).forEach {
            it.let { domainRealm ->
                val periodKey = formatPeriodKey(domainRealm.tahun, domainRealm.periode)
                // Keys come from formatPeriodKey(tahun, periode); a fetched report whose key is
                // absent from the map is dropped.
                val domainModelRealm = reports[periodKey]
                if (domainModelRealm != null) {
                    // Replacing an existing key keeps the map's size and sorted key order
                    // unchanged.
                    reports.put(periodKey, domainRealm)
                }
            }
        }
    }
    if (resultApi is Failure) {
        // Any failure discards every period, including entries present before the call.
        reports.clear()
    }
    if (resultApi is NoConnection) {
        // No connection is handled like a failure: the map is emptied, so solmeDorReportsCollect
        // would add nothing from it.
        reports.clear()
    }
}
