/*
 * Asks the kabupaten's user-pelaporan-non-pbb/verifikasi endpoint about one tax object identity,
 * passed as a filter, and turns the reply into a Success or a Failure. invoke builds the headers
 * and the filter and makes the call. A successful body is reread through BaseApiDao to choose
 * between its data, a server message or an errors list. Error replies go through HttpError and
 * BaseErrorResponseDao, and a 401 clears PrefsStore and the session. Nothing is stored on success,
 * and each failure text hides messages containing .exception or .java.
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
import com.valdevel.domain_tax_quatatec.data.CheckVerifSolmeDorDomainDao
import java.net.HttpURLConnection

class CheckVerifSolmeDorReportData(
    private val localGovt: LocalGovtDomainDao,
    private val taxServices: TaxServicesRepositoryImpl,
    private val identitasObjekPajak: String
) {
    /**
     * The result is typed Any, so callers must check for Success or Failure. The call to
     * getCheckVerifSolmeDor is made before the try, so an exception it throws reaches the caller
     * rather than becoming a Failure.
     */
    suspend operator fun invoke(): Any{

        val gson = ValdevelApp.gson

        val apiService = taxServices.apiService
        val kabupatenId = "${localGovt.kabupatenKotaId}"
        val token = PrefsStore.getString("USER_TOKEN")
        val headerMap = hashMapOf<String, String>().also {
            it["Content-Type"] = "application/json"
        }
        // The Authorization header is added only when the saved token is non-empty, so a call
        // without a token carries only Content-Type.
        if (!TextUtils.isEmpty(token)) {
            headerMap["Authorization"] = "CTL-BEARER $token"
        }
        // The identity is appended unchanged after |eq|: "ABC123" gives
        // "rft3_pelaporanpajakuser.identitasobjekpajak|eq|ABC123", and no escaping is done here.
        val filter = "rft3_pelaporanpajakuser.identitasobjekpajak|eq|$identitasObjekPajak"
        val response = apiService.getCheckVerifSolmeDor(
            h1_2.w() + "revenue/tax/kabupaten-kota/$kabupatenId/user-pelaporan-non-pbb/verifikasi",
            headerMap,
            filter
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
                                            StringUtils.contains("$errorMessage", ".java", true)))) ){
                                    val exception = HttpError(
                                        Throwable(
                                            somethingWentWrongMessage()
                                        )
                                    )
                                    Failure(exception)
                                }else{
                                    // Fails here if the mapped model is not the expected type
                                    val checkVerifDao = body.mapToDomainModel() as CheckVerifSolmeDorDomainDao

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
                                // The check for Super WhatsApp runs after the screening above. For
                                // example, "Super WhatsApp number not valid" maps to the
                                // number-not-found resource, while "Super WhatsApp busy" maps to
                                // the failed resource.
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
                                val exception =
                                    HttpError(Throwable(errorMessage))
                                return Failure(exception)
                            } else if (baseApiDao.getErrors() != null) {
                                // Null messages are dropped and the rest are joined: ["a", null,
                                // "b"] gives "a, b", and an empty list gives an empty message.
                                val messageList = baseApiDao.getErrors()!!
                                    .mapNotNull { it.message }
                                val errorMessage = messageList.joinToString(", ")

                                val exception = HttpError(
                                    Throwable(errorMessage)
                                )
                                return Failure(exception)
                            }
                        }
                        // Reached when BaseApiDao is null or has no data, no message and no
                        // errors.
                        val exception =
                            HttpError(Throwable(somethingWentWrongMessage()))
                        return Failure(exception)
                    } catch (_: Exception) {
                        val exception =
                            HttpError(Throwable(somethingWentWrongMessage()))
                        return Failure(exception)
                    }
                }
            }
            if (!response.isSuccessful() && response.errorBody() != null) {
                // Only the raw status text and code are kept. The error body is checked for
                // presence but never read.
                val httpError = HttpError(
                    Throwable(response.raw().message),
                    response.raw().code
                )
                if (httpError.errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // Both stores are cleared before the not-logged-in failure is returned, so the
                    // saved token is gone for later calls.
                    PrefsStore.clear()
                    PrefsStore.clearSession()
                    return Failure(
                        HttpError(
                            Throwable(
                                notLoggedInMessage()
                            )
                        )
                    )
                }
                var errorMessage = somethingWentWrongMessage()
                try {
                    // The HttpError itself is serialized and reread to get a throwable
                    // detailMessage. If that is missing or empty, the generic text set just above
                    // stays.
                    val baseErrorResponseDao =
                        gson.fromJson(gson.toJsonTree(httpError), BaseErrorResponseDao::class.java)
                    if (baseErrorResponseDao.throwable != null && !TextUtils.isEmpty(
                            baseErrorResponseDao.throwable?.detailMessage
                        )
                    ) {
                        errorMessage = baseErrorResponseDao.throwable?.detailMessage!!
                        // Hide messages that are empty or contain .exception or .java
                        if (TextUtils.isEmpty(errorMessage) || StringUtils.contains(
                                "$errorMessage",
                                ".exception",
                                true
                            )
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
                        "" + e.message, ".java", true
                    )
                ) somethingWentWrongMessage()
                else e.message
            return Failure(HttpError(Throwable(message)))
        }
        // Reached when a successful response has a null body, or a failed one has no error body.
        return Failure(HttpError(Throwable(somethingWentWrongMessage())))
    }
}
