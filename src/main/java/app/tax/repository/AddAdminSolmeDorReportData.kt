/*
 * Sends a tax object identity and an email as a JSON body to the kabupaten's
 * user-pelaporan-non-pbb endpoint, then turns the reply into a Success or a Failure. invoke builds
 * the body and headers and makes the call. A successful body is reread through BaseApiDao to
 * choose between its data, a server message or an errors list. Error replies go through HttpError
 * and BaseErrorResponseDao, and a 401 clears PrefsStore and the session. Only a success with data
 * saves the kabupaten id, and each failure text hides messages containing .exception or .java.
 */
package app.tax.repository

import androidx.datastore.preferences.protobuf.h1_2
import android.text.TextUtils
import app.network.error.DomainMapper
import app.network.error.ErrorStringIds
import app.network.error.notLoggedInMessage
import app.network.error.somethingWentWrongMessage
import prefs.PrefsStore
import app.result.Failure
import app.result.Success
import app.text.StringUtils
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.UserPelaporanSolmeDorDomainDao
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.HttpURLConnection

class AddAdminSolmeDorReportData(
    private val identitasObjekPajak: String?,
    private val email: String?,
    private val localGovt: LocalGovtDomainDao,
    private val taxServices: TaxServicesRepositoryImpl
) {

    /**
     * The result is typed Any, so callers must check for Success or Failure. The request is sent
     * before the try, so an exception thrown by postUserPelaporanSolmeDor itself reaches the
     * caller instead of becoming a Failure.
     */
    suspend operator fun invoke() : Any {
        val gson = ValdevelApp.gson
        val newJsonData = JsonObject().apply {
            // A null argument becomes JsonNull. Whether the key then appears in the body depends
            // on the null setting of ValdevelApp.gson.
            this.add(
                "identitasObjekPajak",
                identitasObjekPajak?.run { JsonPrimitive(this) } ?: JsonNull.INSTANCE
            )
            this.add("email", email?.run { JsonPrimitive(this) } ?: JsonNull.INSTANCE)
        }
        val newJsonDataStr = gson.toJson(newJsonData)
        val body = newJsonDataStr.toRequestBody("application/json".toMediaTypeOrNull())

        // Turned into a string once, because it is used both in the URL path and in the later
        // saveKabupatenId call.
        val kabupatenId = "${localGovt.kabupatenKotaId}"
        val apiService = taxServices.apiService
        // The Authorization header is added only when the saved token is non-empty, so a call
        // without a token carries only Content-Type.
        val token = PrefsStore.getString("USER_TOKEN")
        val headerMap = hashMapOf<String, String>().also {
            it["Content-Type"] = "application/json"
        }
        if (!TextUtils.isEmpty(token)) {
            headerMap["Authorization"] = "CTL-BEARER $token"
        }
        val response = apiService.postUserPelaporanSolmeDor(
            h1_2.w() + "revenue/tax/kabupaten-kota/$kabupatenId/user-pelaporan-non-pbb",
            headerMap,
            body
        )
        try {
            if (response.isSuccessful()) {
                val body: DomainMapper<*>? = response.body()
                if (body != null) {
                    try {
                        // The mapped body is serialized back to a JSON tree and read as BaseApiDao
                        // to reach the shared data, message and errors fields. A parse failure
                        // falls into the catch below.
                        val baseApiDao = gson.fromJson(gson.toJsonTree(body as DomainMapper<*>), BaseApiDao::class.java)
                        if (baseApiDao != null) {
                            if (baseApiDao.getData() != null) {
                                val errorMessage: String? = baseApiDao.getMessage()
                                // A non-empty message that contains .exception or .java makes this
                                // a failure even though data is present.
                                return if (TextUtils.isEmpty(errorMessage).not() && (((StringUtils.contains("$errorMessage", ".exception", true) ||
                                            StringUtils.contains("$errorMessage", ".java", true))))){
                                    val exception = HttpError(
                                        Throwable(
                                            somethingWentWrongMessage()
                                        )
                                    )
                                    Failure(exception)
                                }else{

                                    // Fails here if the mapped model is not the expected type
                                    val userPelaporanDao = body.mapToDomainModel() as UserPelaporanSolmeDorDomainDao

                                    // Saved only on this path, after the data and message checks,
                                    // so a failed report leaves the stored id unchanged.
                                    PrefsStore.saveKabupatenId(kabupatenId)

                                    // Success wraps a second mapToDomainModel() result, not the
                                    // value cast above.
                                    Success(body.mapToDomainModel() as Any?)
                                }
                            } else if (!TextUtils.isEmpty(baseApiDao.getMessage())) {
                                // Reached only when data is null. The concatenation turns the
                                // message into text before it is screened.
                                var errorMessage: String? = "" + baseApiDao.getMessage()

                                // Hide messages that contain .exception or .java
                                if (StringUtils.contains(errorMessage.toString(), ".exception", true) ||
                                    StringUtils.contains(errorMessage.toString(), ".java", true)
                                ) {
                                    errorMessage = somethingWentWrongMessage()
                                }
                                // The screening above runs first, and only then is the text
                                // checked for Super WhatsApp. For example, "Super WhatsApp number
                                // not valid" maps to the number-not-found resource, while "Super
                                // WhatsApp busy" maps to the failed resource.
                                if (StringUtils.contains(errorMessage.toString(), "Super WhatsApp", false)) {
                                    errorMessage =
                                        if (StringUtils.contains(
                                                errorMessage.toString(),
                                                "number not valid",
                                                false
                                            )
                                        )
                                            ValdevelApp.getAppContext()
                                                .getString(ErrorStringIds.error_message_superwa_number_not_found)
                                        else ValdevelApp.getAppContext()
                                            .getString(ErrorStringIds.error_message_superwa_failed)
                                }
                                val exception = HttpError(Throwable(errorMessage))
                                return Failure(exception)
                            } else if (baseApiDao.getErrors() != null) {
                                // Null messages are dropped and the rest are joined: ["a", null,
                                // "b"] gives "a, b", and an empty list gives an empty message.
                                val messageList = baseApiDao.getErrors()!!
                                    .mapNotNull { it.message }
                                val errorMessage = messageList.joinToString(", ")

                                val exception = HttpError(
                                    Throwable(errorMessage))
                                return Failure(exception)
                            }
                        }
                        // Reached when BaseApiDao is null or has no data, no message and no
                        // errors.
                        val exception = HttpError(Throwable(somethingWentWrongMessage()))
                        return Failure(exception)
                    } catch (_: Exception) {
                        val exception = HttpError(Throwable(somethingWentWrongMessage()))
                        return Failure(exception)
                    }
                }
            }
            if (!response.isSuccessful() && response.errorBody() != null) {
                // Only the raw status text and code are kept. The error body is checked for
                // presence but never read.
                val httpError = HttpError(Throwable(response.raw().message), response.raw().code)
                if (httpError.errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // Both stores are cleared before the not-logged-in failure is returned, so the
                    // saved token is gone for later calls.
                    PrefsStore.clear()
                    PrefsStore.clearSession()
                    return Failure(HttpError(Throwable(notLoggedInMessage())))
                }
                var errorMessage = somethingWentWrongMessage()
                try {
                    // The HttpError itself is serialized and reread to get a throwable
                    // detailMessage. If that is missing or empty, the generic text set just above
                    // stays.
                    val baseErrorResponseDao = gson.fromJson(gson.toJsonTree(httpError), BaseErrorResponseDao::class.java)
                    if (baseErrorResponseDao.throwable != null && !TextUtils.isEmpty(baseErrorResponseDao.throwable?.detailMessage)) {
                        errorMessage = baseErrorResponseDao.throwable?.detailMessage!!
                        // Hide messages that are empty or contain .exception or .java
                        if (TextUtils.isEmpty(errorMessage)
                            || StringUtils.contains("$errorMessage", ".exception", true)
                            || StringUtils.contains("$errorMessage", ".java", true)
                        ) {
                            errorMessage = somethingWentWrongMessage()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // A read failure is only printed, and the generic message is still returned.
                    e.printStackTrace()
                }
                return Failure(HttpError(Throwable(errorMessage)))
            }
        } catch (e: Exception) {
            // When the exception message is null, the checks see the text "null" and the Throwable
            // gets null.
            val message =
                if (StringUtils.contains(
                        "" + e.message, ".exception", true) || StringUtils.contains(
                        "" + e.message, ".java", true)
                ) somethingWentWrongMessage()
                else e.message
            return Failure(HttpError(Throwable(message)))
        }
        // Reached when a successful response has a null body, or a failed one has no error body.
        return Failure(HttpError(Throwable(somethingWentWrongMessage())))
    }
}
