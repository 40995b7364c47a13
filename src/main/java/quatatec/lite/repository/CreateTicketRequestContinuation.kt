/*
 * Sends the create-ticket multipart request and turns the HTTP response into `Success` or
 * `Failure`. The caller supplies the form fields and file parts, and the stored user token is sent
 * in a separate string map. A successful body is converted to JSON and read back as `BaseApiDao`,
 * so its generic `data` and `message` fields can decide the outcome. A 401 response clears the
 * stored user data and token. Error text that looks like a class or exception name is replaced
 * with the generic message before it reaches the caller.
 */
package quatatec.lite.repository

import data.LoketRepositoryImpl as QuatatecLiteRepositoryImpl
import android.text.TextUtils
import app.network.error.DomainMapper
import app.network.error.notLoggedInMessage
import app.network.error.somethingWentWrongMessage
import app.result.Failure
import app.result.Result
import app.result.Success
import app.ticket.network.TicketEndpoints
import co.id.valdevel.domain_garrodor.data.CreateTicketDomainDao
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import okhttp3.MultipartBody
import okhttp3.RequestBody
import prefs.PrefsStore

class CreateTicketRequestContinuation(
    private val repository: QuatatecLiteRepositoryImpl,
    private val formParts: HashMap<String, RequestBody>,
    private val attachments: List<MultipartBody.Part>
) {
    suspend operator fun invoke(): Result<Any?> {
        val tApiService = repository.apiService
        val urlStr = TicketEndpoints.createTicketUrl
        val token = PrefsStore.getString("USER_TOKEN")

        val hashMap = HashMap<String, String>()
        // With no stored token, the map is sent empty.
        if (!TextUtils.isEmpty(token)) {
            hashMap["token"] = token
        }

        // This call sits outside the `try` below, so an exception it throws reaches the caller
        // instead of becoming a `Failure`.
        val post = tApiService.createTicket(urlStr, hashMap, formParts, attachments)
        try {
            if (post.isSuccessful && post.body() != null) {
                // A body that is not a `DomainMapper` throws here, and the outer `catch` turns
                // that into a `Failure`.
                val body = post.body() as DomainMapper<*>

                try {
                    // The JSON round trip reads the shared `data`/`message` fields whatever
                    // concrete type the body has.
                    val aJson = ValdevelApp.gson.toJson(body)
                    val baseApiDao = ValdevelApp.gson.fromJson(
                        aJson,
                        BaseApiDao::class.java
                    ) as BaseApiDao?
                    if (baseApiDao != null) {
                        if (baseApiDao.getData() != null) {
                            //create ticket success
                            val ticket = body.mapToDomainModel() as CreateTicketDomainDao

                            // Once a ticket is created, the cache entry keyed by the ticket-counts
                            // URL is dropped.
                            PrefsStore.invalidateCache(TicketEndpoints.ticketCountsUrl)
                            return Success(body.mapToDomainModel())
                        } else {
                            if (!TextUtils.isEmpty(baseApiDao.getMessage())) {
                                // Prefixing with an empty string turns the nullable message into a
                                // `String`.
                                var strMsg = "" + baseApiDao.getMessage()
                                // The match ignores case, so a null `data` with a message like
                                // "Ticket created successfully" still counts as success.
                                if (strMsg.contains("Success", true)) {
                                    //create ticket success
                                    return Success(body.mapToDomainModel())
                                } else {
                                    return Failure(HttpError(Throwable(strMsg)))
                                }

                            } else {
                                return Failure(HttpError(Throwable(somethingWentWrongMessage())))
                            }
                        }
                    } else {
                        return Failure(HttpError(Throwable(somethingWentWrongMessage())))
                    }
                } catch (e: Exception) {
                    return Failure(HttpError(Throwable(somethingWentWrongMessage())))
                }
            } else if (!post.isSuccessful && post.errorBody() != null) {
                val returnError = post.raw()
                // The `HttpError` carries the status message and code of the raw OkHttp response.
                val throwable = HttpError(Throwable(returnError.message), returnError.code)
                var strMsg: String? = somethingWentWrongMessage()

                if (throwable.errorCode == 401) {
                    PrefsStore.clearUserData()
                    PrefsStore.clearToken()
                    return Failure(HttpError(Throwable(notLoggedInMessage())))
                }

                try {
                    // The `HttpError` is converted to JSON and read back as
                    // `BaseErrorResponseDao`, so the serialized throwable's message field can be
                    // taken as the user-facing text.
                    val errorResponse = ValdevelApp.gson.fromJson(
                        ValdevelApp.gson.toJson(throwable),
                        BaseErrorResponseDao::class.java
                    ) as BaseErrorResponseDao
                    if (errorResponse.throwable != null && !TextUtils.isEmpty(errorResponse.throwable.detailMessage)) {
                        strMsg = errorResponse.throwable.detailMessage
                        // For example, a message containing "Handler.java" is replaced with the
                        // generic message.
                        if (TextUtils.isEmpty(strMsg) || ("" + strMsg).contains(
                                ".exception", true
                            ) || ("" + strMsg).contains(
                                ".java", true
                            )
                        ) {
                            strMsg = somethingWentWrongMessage()
                        }
                    }
                } catch (e: Exception) {
                    // If parsing fails, the generic message set above is kept.
                    e.printStackTrace()
                }
                val error = Throwable(strMsg)
                return Failure(HttpError(error))
            }
        } catch (e2: Exception) {
            var strMsg: String? = e2.message
            // A null message becomes "null" for this check only, so it passes the filter and the
            // `Throwable` is built with a null message.
            if (("" + strMsg).contains(
                    ".exception",
                    true
                ) || ("" + strMsg).contains(".java", true)
            ) {
                strMsg = somethingWentWrongMessage()
            }
            return Failure(HttpError(Throwable(strMsg)))
        }

        return Failure(HttpError(Throwable(somethingWentWrongMessage())))
    }

}
