/*
 * Posts one month's non-PBB tax report and turns the HTTP outcome into a Result. A JSON payload is
 * sent with the stored token, and a successful body is re-read as BaseApiDao to decide the
 * outcome. A non-null data field gives Success with the mapped domain model. Otherwise the server
 * message, the joined error list or a generic text becomes a Failure. On the message paths, text
 * mentioning exception or java class names is replaced by the generic message, and a 401 clears
 * the stored login before failing.
 */
package app.tax.repository

import android.text.TextUtils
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
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Kirim laporan non-PBB ke revenue/tax/kabupaten-kota/pelaporan-non-pbb/{kabupatenKotaId}.
 */
suspend fun TaxServicesRepositoryImpl.sendSolmeDorReport(
    nopd: String?,
    tahun: Int,
    periode: Int,
    omzet: BigDecimal?,
    tiketKategoriId: Int,
    kabupatenKotaId: Int
): Result<SolmeDorReportDomainDao> {
    // A null nopd or omzet is sent as an explicit JSON null rather than an omitted key. The omzet
    // BigDecimal goes out as a JSON number.
    val payloadObj = JsonObject().apply {
        add("identitasObjekPajak", nopd?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
        addProperty("tahun", tahun)
        addProperty("periode", periode)
        add("omzet", omzet?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
        addProperty("tiketKategoriId", tiketKategoriId)
    }

    val jsonString = ValdevelApp.gson.toJson(payloadObj)
    val requestBody = jsonString.toRequestBody("application/json".toMediaType())

    // A non-empty stored URL_TARGET_FENDADOR_API overrides the built-in base addresses. The path
    // and kabupatenKotaId are then appended, so id 12 ends the URL with pelaporan-non-pbb/12.
    val url = buildString {
        append(PrefsStore.get("URL_TARGET_FENDADOR_API").let {
            if (!TextUtils.isEmpty(it)) it
            // lingkungan build: prod
            else if ("prod" == "dev") "https://testapi.portal.example/"
            else if ("prod" == "demo") "https://demo.api.portal.example/"
            else "https://api.portal.example/"
        })
        append("revenue/tax/kabupaten-kota/pelaporan-non-pbb/")
        append(kabupatenKotaId)
    }

    // The Authorization header is added only when a token is stored, so the request still goes out
    // without it otherwise.
    val userToken = PrefsStore.get("USER_TOKEN")
    val headers = hashMapOf<String, String>().apply {
        put("Content-Type", "application/json")
        if (!TextUtils.isEmpty(userToken)) put("Authorization", "CTL-BEARER $userToken")
    }

    // This call sits outside the try below, so an exception it throws reaches the caller instead
    // of becoming a Failure.
    val response = apiService.postSolmeDorReport(url, headers, requestBody)

    return try {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                try {
                    // The body is round-tripped through Gson to read the shared envelope fields
                    // (data, message and errors) whatever the body's declared type.
                    val baseDao = ValdevelApp.gson.fromJson(
                        ValdevelApp.gson.toJson(body),
                        BaseApiDao::class.java
                    )
                    if (baseDao != null) {
                        if (baseDao.data != null) {
                            val message = baseDao.message
                            if (!TextUtils.isEmpty(message) && "$message".contains(".exception", true) ||
                                "$message".contains(".java", true)
                            ) {
                                Failure(HttpError(Throwable(somethingWentWrongMessage())))
                            } else {
                                Success(body.mapToDomainModel())
                            }
                        } else if (!baseDao.message.isNullOrEmpty()) {
                            // With no data, a non-empty message becomes the failure text. Super
                            // WhatsApp messages are mapped to localized strings, and "number not
                            // valid" selects the number-not-found text.
                            var defaultMsg = "${baseDao.message}"
                            if (defaultMsg.contains(".exception", true) || defaultMsg.contains(
                                    ".java", true
                                )
                            ) defaultMsg = somethingWentWrongMessage()
                            if (defaultMsg.contains("Super WhatsApp")) {
                                defaultMsg = if (defaultMsg.contains("number not valid")) {
                                    ValdevelApp.context().getString(ErrorStringIds.error_message_superwa_number_not_found)
                                } else {
                                    ValdevelApp.context()
                                        .getString(ErrorStringIds.error_message_superwa_failed)
                                }
                            }
                            Failure(HttpError(Throwable(defaultMsg)))
                        } else if (baseDao.errors != null) {
                            // Only errors with non-null messages are joined, separated by commas,
                            // so a list with none yields an empty message.
                            val sMsgList = ArrayList<String?>()
                            baseDao.errors?.forEach { modelError ->
                                modelError.message?.let { m -> sMsgList.add(m) }
                            }
                            Failure(
                                HttpError(
                                    Throwable(
                                        sMsgList.joinToString(", ")
                                    )
                                )
                            )
                        } else {
                            Failure(HttpError(Throwable(somethingWentWrongMessage())))
                        }
                    } else {
                        Failure(HttpError(Throwable(somethingWentWrongMessage())))
                    }
                } catch (e: Exception) {
                    // Any parsing or mapping exception falls back to the generic message.
                    Failure(HttpError(Throwable(somethingWentWrongMessage())))
                }
            } else {
                Failure(HttpError(Throwable(somethingWentWrongMessage())))
            }
        } else if (!response.isSuccessful && response.errorBody() != null) {
            // Keeps the status code so the 401 check runs before any message parsing.
            val httpError = HttpError(Throwable(response.message()), response.code())
            if (httpError.errorCode == 401) {
                // A 401 drops both the stored token and the session so the user must sign in
                // again.
                PrefsStore.clearToken()
                PrefsStore.clearSession()
                return Failure(HttpError(Throwable(notLoggedInMessage())))
            }
            var customMessage = somethingWentWrongMessage()
            try {
                // The HttpError is serialized and read back as BaseErrorResponseDao to get its
                // throwable detail message. When that is empty, or parsing fails, the generic
                // message stays.
                val baseError: BaseErrorResponseDao = ValdevelApp.gson.fromJson(
                    ValdevelApp.gson.toJson(httpError),
                    BaseErrorResponseDao::class.java
                )
                if (baseError.throwable != null && TextUtils.isEmpty(baseError.throwable!!.detailMessage).not()) {
                    customMessage = baseError.throwable!!.detailMessage!!
                    if (TextUtils.isEmpty(customMessage) || customMessage.contains(".exception", true) || customMessage.contains(
                            ".java", true
                        )
                    ) customMessage =
                        somethingWentWrongMessage()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Failure(HttpError(Throwable(customMessage)))
        } else {
            // An unsuccessful response without an error body gets the generic message.
            Failure(HttpError(Throwable(somethingWentWrongMessage())))
        }
    } catch (ex: Exception) {
        // Exceptions raised while handling the response keep their own message unless it mentions
        // exception or java class text.
        val errMessage =
            if (ex.message?.contains(".exception", true) == true || ex.message?.contains(
                    ".java", true
                ) == true
            ) somethingWentWrongMessage() else ex.message
        Failure(HttpError(Throwable(errMessage)))
    }
}
