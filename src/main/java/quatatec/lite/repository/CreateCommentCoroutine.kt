/*
 * Posts a ticket comment as a multipart request and turns the outcome into a Success or Failure
 * result. The stored user token is sent in a header map, when there is one, together with the
 * caller's form fields and file parts. A 2xx body is read generically as BaseApiDao through Gson.
 * Non-null data, or a message containing "Success", gives Success with the mapped domain model.
 * Error responses become Failures; a 401 also clears stored preferences and the session, and
 * messages that look like Java internals are replaced with a generic text.
 */
package quatatec.lite.repository

import data.LoketRepositoryImpl as QuatatecLiteRepositoryImpl
import android.text.TextUtils
import app.network.error.DomainMapper
import base.somethingWentWrongMessage
import base.notLoggedInMessage
import app.result.Failure
import app.result.Success
import app.ticket.network.TicketEndpoints
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import okhttp3.MultipartBody
import okhttp3.RequestBody
import prefs.PrefsStore

/**
 * Holds the form fields and file parts for a single request; each invoke sends them again.
 */
class CreateCommentCoroutine(
    private val repository: QuatatecLiteRepositoryImpl,
    private val fields: HashMap<String, RequestBody>,
    private val parts: List<MultipartBody.Part>
) {
    /**
     * Returns a Success or a Failure typed as Any, so callers must check the result type.
     */
    suspend operator fun invoke(): Any {
        // This call runs before the try block, so an exception it throws reaches the caller
        // instead of becoming a Failure.
        val response = repository.apiService.createTicketMessage(
            TicketEndpoints.createCommentUrl,
            PrefsStore.getString("USER_TOKEN").let { token ->
                val map = hashMapOf<String, String>()
                // TextUtils.isEmpty is true for null as well as for "", so the token entry is
                // added only for a non-empty stored token.
                if (!TextUtils.isEmpty(token)) {
                    map["token"] = token!!
                }
                map
            },
            fields,
            parts
        )
        try {
            if (response.isSuccessful && response.body() != null) {
                val dao = response.body() as DomainMapper<*>
                try {
                    // Round-trips the body through Gson to read the shared data and message
                    // fields, whatever the concrete response type is.
                    val baseDao = ValdevelApp.gson.fromJson(ValdevelApp.gson.toJson(dao), BaseApiDao::class.java)
                    baseDao?.let {
                        if (it.data != null) {
                            // The cast result is discarded. If the mapped model is not a
                            // BooleanDomainDao, the ClassCastException is caught below and a
                            // generic failure is returned.
                            dao.mapToDomainModel() as BooleanDomainDao
                            return Success(dao.mapToDomainModel())
                        } else {
                            if (!TextUtils.isEmpty(it.message)) {
                                val message = "" + it.message
                                // The match ignores case, so with null data a message such as
                                // "Comment created successfully" still counts as Success.
                                return if (message.contains("Success", true)) {
                                    Success(dao.mapToDomainModel())
                                } else {
                                    Failure(HttpError(Throwable(message)))
                                }
                            }
                        }
                    }
                    // Reached when the parsed body is null, or when data is null and the message
                    // is empty.
                    return Failure(HttpError(Throwable(somethingWentWrongMessage())))
                } catch (e: Exception) {
                    return Failure(HttpError(Throwable(somethingWentWrongMessage())))
                }
            } else {
                if (!response.isSuccessful && response.errorBody() != null) {
                    // Wraps the HTTP reason phrase and status code of the raw response.
                    val error = HttpError(Throwable(response.raw().message), response.raw().code)
                    when (error.errorCode) {
                        // An unauthorized status clears all stored data and the session, so the
                        // user ends up logged out.
                        401 -> {
                            PrefsStore.clearData()
                            PrefsStore.clearSession()
                            return Failure(HttpError(Throwable(notLoggedInMessage())))
                        }
                        else -> {
                            var message: String? = somethingWentWrongMessage()
                            try {
                                // Serializes the HttpError and reads back its throwable's
                                // detailMessage, which is the reason phrase set above. Any failure
                                // here keeps the generic message.
                                val baseErrorResponseDao = ValdevelApp.gson.fromJson(
                                    ValdevelApp.gson.toJson(error),
                                    BaseErrorResponseDao::class.java
                                )
                                baseErrorResponseDao.throwable?.let {
                                    if (!TextUtils.isEmpty(it.detailMessage)) {
                                        message = it.detailMessage
                                        // Text mentioning ".exception" or ".java", such as "at
                                        // Foo.java:42", is hidden behind the generic message.
                                        if (TextUtils.isEmpty(message) || ("" + message).contains(".exception", true) ||
                                            ("" + message).contains(".java", true)) {
                                            message = somethingWentWrongMessage()
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return Failure(HttpError(Throwable(message)))
                        }
                    }
                } else {
                    // Covers a successful response with a null body, and an error response without
                    // an error body.
                    return Failure(HttpError(Throwable(somethingWentWrongMessage())))
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown while handling the response end here; the same
            // ".exception"/".java" filter is applied to their message.
            var message = e.message
            if (("" + message).contains(".exception", true) ||
                ("" + message).contains(".java", true)) {
                message = somethingWentWrongMessage()
            }
            return Failure(HttpError(Throwable(message)))
        }
    }
}
