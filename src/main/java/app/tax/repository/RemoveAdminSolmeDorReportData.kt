/*
 * Sends an authenticated DELETE for one report and turns the HTTP outcome into a Result. invoke
 * builds headers from the stored USER_TOKEN, calls repository.apiService.deleteRequest, then takes
 * one of three branches: a successful response with a body is reread as BaseApiDao to pick Success
 * or a message-bearing Failure; an error response is mapped to a message, with 401 clearing the
 * stored session and user; anything else, or any thrown exception, becomes a generic Failure. Only
 * the Success path removes a stored preference entry.
 */
package app.tax.repository

import android.text.TextUtils
import app.network.error.DomainMapper
import app.network.error.ErrorStringIds
import app.network.error.notLoggedInMessage
import app.network.error.somethingWentWrongMessage
import prefs.PrefsStore
import app.result.Failure
import app.result.Result
import app.result.Success
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorDao
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.google.android.play.core.assetpacks.p_2

class RemoveAdminSolmeDorReportData(
    private val dao: LocalGovtDomainDao,
    private val reportId: Int,
    private val repository: TaxServicesRepositoryImpl
) {

    suspend operator fun invoke(): Result<Any?> {
        // Whatever p_2.g returns for this kabupatenKotaId and reportId is used unchanged as the
        // request URL.
        val url = p_2.g(dao.kabupatenKotaId, reportId)
        val token = PrefsStore.getString("USER_TOKEN")
        val headers = hashMapOf("Content-Type" to "application/json")
        // An empty or missing token leaves out the Authorization header; otherwise the token gets
        // the CTL-BEARER prefix.
        if (!TextUtils.isEmpty(token)) {
            headers["Authorization"] = "CTL-BEARER " + token
        }
        return try {
            val apiResponse = repository.apiService.deleteRequest(url, headers)
            // A 2xx with a null body fails both this test and the next one, so it ends in the last
            // else as a generic failure.
            if (apiResponse.isSuccessful && apiResponse.body() != null) {
                val body = apiResponse.body() as DomainMapper<*>
                try {
                    // Round-tripping the body through Gson lets data, message and errors be read
                    // as BaseApiDao whatever the body's concrete type; a parse error lands in the
                    // catch below.
                    val successResp = ValdevelApp.gson.fromJson(ValdevelApp.gson.toJson(body), BaseApiDao::class.java)

                    if (successResp != null) {
                        if (successResp.data != null) {
                            val message = successResp.message
                            // Even with data present, a message mentioning .exception or .java in
                            // any case becomes a generic failure; a null message turns into the
                            // text null and passes.
                            if (!TextUtils.isEmpty(message) && "$message".contains(".exception", true) || "$message".contains(".java", true)) {
                                Failure(
                                    HttpError(Throwable(somethingWentWrongMessage())))
                            } else {
                                body.mapToDomainModel()

                                // Only this path removes the preference under the key p_2.h gives
                                // for kabupatenKotaId, so a failed delete keeps it.
                                PrefsStore.remove(p_2.h(dao.kabupatenKotaId))

                                Success(body.mapToDomainModel()) // kirim sesuai response domain map
                            }
                        } else {
                            // Without data, a non-empty message becomes the failure text after two
                            // rewrites: Java-looking text turns generic, Super WhatsApp text turns
                            // into a localized string.
                            if (!TextUtils.isEmpty(successResp.message)) {
                                var message = "${successResp.message}"
                                if (message.contains(".exception", true) || message.contains(".java", true)) {
                                    message = somethingWentWrongMessage()
                                }
                                if (message.contains("Super WhatsApp")) {
                                    // This match is case-sensitive: Super WhatsApp: number not
                                    // valid maps to the number-not-found string, other Super
                                    // WhatsApp text to the general Super WhatsApp failure string.
                                    message = if (message.contains("number not valid")) {
                                        ValdevelApp.context.getString(ErrorStringIds.error_message_superwa_number_not_found)
                                    } else {
                                        ValdevelApp.context.getString(ErrorStringIds.error_message_superwa_failed)
                                    }
                                }
                                Failure(
                                    HttpError(Throwable(message))
                                )
                            } else if (successResp.errors != null) {
                                val messages = mutableListOf<String>()
                                // Null messages are skipped and the rest joined with a comma and
                                // space, so a, null, b gives a, b; an empty list gives an empty
                                // message.
                                for (err in successResp.errors as List<BaseErrorDao>) {
                                    err.message?.let { messages.add(it) }
                                }
                                Failure(
                                    HttpError(Throwable(messages.joinToString(", ")))
                                )
                            } else {
                                Failure(
                                    HttpError(Throwable(somethingWentWrongMessage()))
                                )
                            }
                        }
                    } else {
                        Failure(
                            HttpError(Throwable(somethingWentWrongMessage()))
                        )
                    }
                } catch (e: Exception) {
                    Failure(
                        HttpError(Throwable(somethingWentWrongMessage()))
                    )
                }
            } else if (!apiResponse.isSuccessful && apiResponse.errorBody() != null) {
                // if 401, clearSession + clearUser
                val error = HttpError(
                    Throwable(apiResponse.raw().message), apiResponse.raw().code)
                // A 401 clears the stored session and user and returns at once with the
                // not-logged-in message, skipping the parsing below.
                if (error.errorCode == 401) {
                    PrefsStore.clearSession()
                    PrefsStore.clearUser()
                    return Failure(HttpError(Throwable(notLoggedInMessage())))
                }

                var message = somethingWentWrongMessage()
                try {
                    // The HttpError is serialized and reread as BaseErrorResponseDao; when the
                    // field names line up, detailMessage is raw().message, the HTTP status text,
                    // and a parse failure keeps the generic message.
                    val baseErrorResp =
                        ValdevelApp.gson.fromJson(
                            ValdevelApp.gson.toJson(
                                error
                            ), BaseErrorResponseDao::class.java
                        )
                    if (baseErrorResp.throwable != null && !TextUtils.isEmpty(baseErrorResp.throwable.detailMessage)) {
                        message = baseErrorResp.throwable.detailMessage!!
                        if (TextUtils.isEmpty(message) ||
                            "$message".contains(".exception", true) ||
                            "$message".contains(".java", true)
                        ) {
                            message = somethingWentWrongMessage()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Failure(HttpError(Throwable(message)))
            } else {
                Failure(
                    HttpError(Throwable(somethingWentWrongMessage()))
                )
            }
        } catch (e: Exception) {
            // Exceptions from the request itself end here; their message is kept unless it
            // mentions .exception or .java, and a null message gives a Throwable without text.
            Failure(
                HttpError(Throwable(if (e.message?.contains(".exception", true) == true || e.message?.contains(".java", true) == true) somethingWentWrongMessage() else e.message))
            )
        }
    }


}
