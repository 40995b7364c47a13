/*
 * Uploads one file as a multipart attachment of a non-PBB report and converts the HTTP outcome
 * into a Result. invoke wraps the file at filePath, builds the target URL from a stored or fixed
 * base plus reportId and attachmentId, adds the bearer header from USER_TOKEN and calls
 * uploadStringAttachment. The response is then classified as in RemoveAdminSolmeDorReportData:
 * Success from a BaseApiDao with data, a message-based Failure otherwise, and a cleared session on
 * 401.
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
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class SendFileSolmeDorReportData (
    private val reportId: Int,
    private val repository: TaxServicesRepositoryImpl,
    private val filePath: String,
    private val attachmentId: String,
) {

    suspend operator fun invoke(): Result<Any?> {
        val file = File(filePath)
        // The file is only wrapped here; asRequestBody reads it when the request body is written,
        // so a missing or unreadable path shows up during the upload call.
        val fileBody: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The part goes out under the form field name file, with the file's own name as the
        // filename.
        val part = MultipartBody.Part.createFormData("file", file.name, fileBody)

        val sbuilder = StringBuilder()
        var urlTarget = PrefsStore.getString("URL_TARGET_FENDADOR_API")
        // A stored URL_TARGET_FENDADOR_API wins; when it is empty or missing, the fixed host in
        // the last branch is used.
        if (TextUtils.isEmpty(urlTarget)) {
            urlTarget = if ("prod" == "dev") {
                "https://testapi.regionportal.example/"
            } else if ("prod" == "demo") {
                "https://demo.api.regionportal.example/"
            } else {
                "https://api.regionportal.example/"
            }
        }

        // The base must end with a slash because the path is appended directly: reportId 12 and
        // attachmentId ktp give base +
        // revenue/tax/kabupaten-kota/pelaporan-non-pbb/12/attachments/ktp.
        val url = sbuilder.append(urlTarget).append("revenue/tax/kabupaten-kota/pelaporan-non-pbb/").append(reportId).append("/attachments/").append(attachmentId).toString()
        val token = PrefsStore.getString("USER_TOKEN")
        val headers = HashMap<String, String>()
        // Without a token no Authorization header is sent; unlike the delete call, no Content-Type
        // header is added here.
        if (!TextUtils.isEmpty(token)) {
            headers["Authorization"] = "CTL-BEARER " + token
        }
        // The upload call sits before the try below, so an exception it throws leaves invoke
        // directly instead of becoming a Failure.
        val apiResponse = repository.apiService.uploadStringAttachment(url, headers, part )


        return try {
            // Success needs a 2xx with a body; a 2xx without one fails this and the next test and
            // ends as a generic failure.
            if (apiResponse.isSuccessful && apiResponse.body() != null) {
                val body = apiResponse.body() as DomainMapper<*>
                try {
                    // Round-tripping the body through Gson exposes data, message and errors as
                    // BaseApiDao; any parse error is turned into a generic failure by the catch
                    // below.
                    val successResp = ValdevelApp.gson.fromJson(ValdevelApp.gson.toJson(body), BaseApiDao::class.java)

                    if (successResp != null) {
                        if (successResp.data != null) {
                            val message = successResp.message
                            // A message mentioning .exception or .java, in any case, turns even a
                            // response with data into a generic failure.
                            if (!TextUtils.isEmpty(message) && "$message".contains(".exception", true) || "$message".contains(".java", true)) {
                                Failure(
                                    HttpError(Throwable(somethingWentWrongMessage())))
                            } else {
                                body.mapToDomainModel()
                                // Unlike the delete flow, success here removes no stored
                                // preference.
                                Success(body.mapToDomainModel()) // kirim sesuai response domain map
                            }
                        } else {
                            // Without data, a non-empty message becomes the failure text, with
                            // Java-looking text swapped for the generic message.
                            if (!TextUtils.isEmpty(successResp.message)) {
                                var message = "${successResp.message}"
                                if (message.contains(".exception", true) || message.contains(".java", true)) {
                                    message = somethingWentWrongMessage()
                                }
                                // Case-sensitive: Super WhatsApp: number not valid maps to the
                                // number-not-found string, any other Super WhatsApp text to the
                                // general Super WhatsApp failure string.
                                if (message.contains("Super WhatsApp")) {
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
                                // Null messages are dropped and the rest joined with a comma and
                                // space, so a, null, b gives a, b.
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
                val error = HttpError(Throwable(apiResponse.raw().message), apiResponse.raw().code)
                // A 401 clears the stored session and user and returns at once with the
                // not-logged-in message.
                if (error.errorCode == 401) {
                    PrefsStore.clearSession()
                    PrefsStore.clearUser()
                    return Failure(HttpError(Throwable(notLoggedInMessage())))
                }

                var message = somethingWentWrongMessage()
                try {
                    // The HttpError is reread as BaseErrorResponseDao; when the fields line up,
                    // detailMessage is raw().message, and a parse failure keeps the generic
                    // message.
                    val baseErrorResp =
                        ValdevelApp.gson.fromJson(ValdevelApp.gson.toJson(error), BaseErrorResponseDao::class.java)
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
            // Only exceptions raised while classifying the response reach here; their message is
            // kept unless it mentions .exception or .java.
            Failure(
                HttpError(Throwable(if (e.message?.contains(".exception", true) == true || e.message?.contains(".java", true) == true) somethingWentWrongMessage() else e.message))
            )
        }
    }


}
