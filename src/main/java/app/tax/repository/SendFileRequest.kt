/*
 * Uploads one local file as a multipart part to a tax service request endpoint and turns the HTTP
 * reply into a Result. The request part is built first. A labelled suspend lambda then resolves
 * the base URL and bearer token from PrefsStore, calls repository.apiService.uploadStringDocument
 * and classifies the reply. The lambda is invoked once at the end, with no caching. A successful
 * body is re-read as BaseApiDao and becomes Success with the mapped String, a Failure carrying the
 * server message or joined error list, or a generic failure; error responses map 401 to clearing
 * PrefsStore and its session, and other codes to a sanitized message.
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
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

suspend fun sendFileRequest(
    file: String,
    repository: TaxServicesRepositoryImpl,
    taxId: Int,
    listIdx: Int,
    fileIdentifierName: String
): Result<*> {
    // The path is not checked here; asRequestBody reads the file only when the body is written, so
    // a missing file fails during the upload call.
    val requestFile = File(file)
    val mediaType: MediaType = "multipart/form-data".toMediaType()
    val fileRequestBody: RequestBody = requestFile.asRequestBody(mediaType)

    // The part uses form field "file" and the last path segment as its filename, so
    // "/cache/docs/ktp.jpg" is sent as "ktp.jpg".
    val filePart: MultipartBody.Part = MultipartBody.Part.createFormData("file", requestFile.name, fileRequestBody)
    val apiFetch: suspend () -> Result<*> = let@{
        var targetApiUrl = PrefsStore["URL_TARGET_FENDADOR_API"]
        if (TextUtils.isEmpty(targetApiUrl)) {
            // Both conditions compare string literals, so the last branch's base URL is the one
            // used when no URL is stored.
            targetApiUrl = if ("prod" == "dev") {
                "https://sandbox.backend.example/"
            } else if ("prod" == "demo") {
                "https://preview.backend.example/"
            } else {
                "https://backend.example/"
            }
        }
        // The base is concatenated directly and must end with a slash; taxId 3, listIdx 5 and name
        // "ktp" give the path revenue/tax/3/kabupaten-kota/permohonan-pelayanan/5/files/ktp.
        val urlTarget = "${targetApiUrl}revenue/tax/$taxId/kabupaten-kota/permohonan-pelayanan/$listIdx/files/$fileIdentifierName"
        val userToken = PrefsStore["USER_TOKEN"]
        val header = hashMapOf<String, String>().apply {
            if (!TextUtils.isEmpty(userToken)) {
                put("Authorization", "CTL-BEARER $userToken")
            }
        }
        // This call sits outside both try blocks, so an exception thrown by it, including one from
        // an unreadable file, reaches the caller rather than becoming a Failure.
        val networkResponse = repository.apiService.uploadStringDocument(
            urlTarget,
            header,
            filePart,
        )
        try {
            if (networkResponse.isSuccessful && networkResponse.body() != null) {
                // A body of another type throws ClassCastException here, which only the outer
                // catch handles.
                val networkData = networkResponse.body() as DomainMapper<*>
                try {
                    // Round-tripping through JSON exposes data, message and errors whatever the
                    // concrete response class is.
                    val baseApiDao = ValdevelApp.gson.fromJson(
                        ValdevelApp.gson.toJson(networkData),
                        BaseApiDao::class.java
                    )
                    if (baseApiDao != null) {
                        if (baseApiDao.data != null) {
                            // Because && binds tighter than ||, this reads as (message non-empty
                            // and contains ".exception") or contains ".java", both ignoring case.
                            if (!TextUtils.isEmpty(baseApiDao.message)
                                && ("" + baseApiDao.message).contains(".exception", true)
                                || ("" + baseApiDao.message).contains(".java", true)
                            ) {
                                return@let Failure(
                                    HttpError(throwable = Throwable(somethingWentWrongMessage()))
                                )
                            } else {
                                // The discarded cast requires a non-null String model; anything
                                // else throws into the inner catch and yields the generic failure.
                                networkData.mapToDomainModel() as String
                                return@let Success(networkData.mapToDomainModel())
                            }
                        } else if (!TextUtils.isEmpty(baseApiDao.message)) {
                            var errMessage = "" + baseApiDao.message
                            if (errMessage.contains(".exception", true) || errMessage.contains(".java", true)
                            ) {
                                errMessage = somethingWentWrongMessage()
                            }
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
                            // Null messages are skipped, so messages "a", null, "b" give "a, b",
                            // and errors carrying no messages give an empty failure text.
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
                    // Reached when parsing gives null, or when data and errors are null and the
                    // message is empty.
                    return@let Failure(HttpError(throwable = Throwable(somethingWentWrongMessage())))
                } catch (e: Exception) {
                    return@let Failure(HttpError(throwable = Throwable(somethingWentWrongMessage())))
                }
            }
            // A successful response with a null body, or a failed one without an error body, falls
            // through to the generic failure after this block.
            if (!networkResponse.isSuccessful && networkResponse.errorBody() != null) {
                val httpError = HttpError(
                    throwable = Throwable(networkResponse.raw().message),
                    errorCode = networkResponse.raw().code
                )
                // A 401 wipes PrefsStore and its session before reporting not logged in, without
                // showing any server text.
                return@let if (httpError.errorCode == 401) {
                    PrefsStore.clear()
                    PrefsStore.clearSession()
                    Failure(HttpError(throwable = Throwable(notLoggedInMessage())))
                } else {
                    var errMessage = somethingWentWrongMessage()
                    try {
                        // The HttpError is round-tripped so its throwable's detailMessage, the
                        // reason phrase taken from raw().message, can be read; a parse error only
                        // prints and keeps the generic message.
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
            // Exception text is sanitized the same way; a null message stays null, since "" + null
            // is "null" and matches neither pattern.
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
    return apiFetch()
}
