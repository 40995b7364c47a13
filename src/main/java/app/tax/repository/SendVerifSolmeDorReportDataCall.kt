/*
 * Posts a verification request that carries one tax object identity for a regency or city, and
 * turns the HTTP response into a Success or a Failure. invoke builds a one-field JSON body and
 * posts it through the repository's apiService with the saved token. The URL path is built from
 * localGovt.kabupatenKotaId. On success it also saves a kabupaten-kota id in PrefsStore, taken
 * from the area stored under SELECTED_AREA, or from localGovt when none is stored. The response is
 * checked for data, then message, then errors; HTTP 401 clears the stored token and user, and text
 * that looks like a Java class or exception name is replaced by the generic message.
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
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * localGovt supplies the id in the URL path and the fallback id saved on success.
 * taxObjectIdentity may be null.
 */
class SendVerifSolmeDorReportDataCall(
        private val localGovt: LocalGovtDomainDao,
        private val repository: TaxServicesRepositoryImpl,
        private val taxObjectIdentity: String?
) {
        /**
         * Returns Success with the mapped report, or Failure with an HttpError whose message is
         * meant for display. The declared type is Any, so callers must check which one they got.
         */
        suspend operator fun invoke(): Any {

            val identityOfTaxObject = JsonObject()
            // A missing identity becomes JsonNull. Whether the key is then written as null or left
            // out depends on ValdevelApp.gson's serializeNulls setting.
            identityOfTaxObject.add("identitasObjekPajak", if(taxObjectIdentity == null) {
                JsonNull.INSTANCE
            } else {
                JsonPrimitive(taxObjectIdentity)
            })

            // For example, an identity of ABC gives the body {"identitasObjekPajak":"ABC"}.
            val bodyString = ValdevelApp.gson.toJson(identityOfTaxObject)

            val requestBody = bodyString.toRequestBody("application/json".toMediaType())

            val service = repository.apiService

            // Only the id is passed as the url argument, e.g. kabupatenKotaId 3171 gives "3171";
            // submitSolmeDorReport decides how it becomes a full URL.
            val url = h1_2.w() + "revenue/tax/kabupaten-kota/${localGovt.kabupatenKotaId}/user-pelaporan-non-pbb/verifikasi"

            // The token is read at call time, so a logout that cleared it leaves the request
            // without authorization.
            val userToken = PrefsStore.getString("USER_TOKEN")

            val params = hashMapOf(
                    "Content-Type" to "application/json"
            )

            // Without a stored token, the request goes out with no Authorization header.
            if (!TextUtils.isEmpty(userToken)){
                params["Authorization"] = "CTL-BEARER $userToken"
            }

            // This call is outside the try below, so any exception it throws reaches the caller
            // instead of becoming a Failure.
            val response = service.submitSolmeDorReport(url, params, requestBody)

            try {
                // A successful response with a null body skips this block and the next one, and
                // ends at the generic failure at the bottom.
                if (response.isSuccessful && response.body() != null) {
                    val data = response.body() as DomainMapper<*>
                    try {
                        // Round-tripping the body through JSON into BaseApiDao exposes its data,
                        // message and errors fields. Any parse or cast error is caught below and
                        // returns the generic failure.
                        val response = ValdevelApp.gson.fromJson(ValdevelApp.gson.toJson(data), BaseApiDao::class.java)
                        if (response != null) {
                                if (response.data != null) {

                                    val message = response.message

                                    // Because && binds before ||, the .java test runs even when
                                    // the message is empty. A null message becomes the text null,
                                    // which matches neither test, so the response goes on to
                                    // Success.
                                    if (!TextUtils.isEmpty(message) && ("" + message).contains(
                                                    ".exception",
                                                    true
                                            ) || ("" + message).contains(
                                                    ".java",
                                                    true
                                            )
                                    )
                                            return Failure(
                                                            HttpError(
                                                                    Throwable(
                                                                            somethingWentWrongMessage()
                                                                    )
                                                            )
                                                    )
                                    else {
                                        // A body that does not map to SolmeDorReportDomainDao makes
                                        // this cast throw, and the catch below returns the generic
                                        // failure.
                                        val reportDomainDao = data.mapToDomainModel() as SolmeDorReportDomainDao

                                        // SELECTED_AREA is read as a JSON-serialized
                                        // LocalGovtDomainDao. Empty or unparseable text leaves
                                        // currentLocalGovt null, and the error is only printed.
                                        val tempCurrentLocalGovt =  PrefsStore.getString("SELECTED_AREA")

                                        var currentLocalGovt: LocalGovtDomainDao?

                                        if (!TextUtils.isEmpty(tempCurrentLocalGovt))
                                            try {
                                                currentLocalGovt =
                                                        ValdevelApp.gson.fromJson(
                                                            tempCurrentLocalGovt,
                                                            LocalGovtDomainDao::class.java
                                                        )

                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                                currentLocalGovt = null
                                            }
                                        else
                                            currentLocalGovt = null

                                        // The id saved here comes from the stored area in
                                        // SELECTED_AREA, or from the localGovt passed in when none is stored.
                                        PrefsStore.saveKabupatenKotaId((currentLocalGovt ?: localGovt).kabupatenKotaId.toString())

                                        // The report is mapped a second time for the result; the
                                        // earlier cast only checks that the mapping yields a
                                        // SolmeDorReportDomainDao.
                                        return Success(data.mapToDomainModel())
                                    }
                            } else if (!TextUtils.isEmpty(response.message)) {
                                // With no data but a message, the message is shown to the user.
                                // Prefixing an empty string turns a null into the text null,
                                // though the isEmpty check above already excludes null.
                                var message = "" + response.message

                                if (message.contains(".exception", true) || message.contains(
                                                ".java",
                                                true
                                        )
                                )
                                    // Text that looks like a Java class or exception name is
                                    // replaced before the Super WhatsApp check, so a masked
                                    // message never matches that check.
                                    message = somethingWentWrongMessage()

                                // SuperWA error message
                                if (message.contains("Super WhatsApp", false)){
                                    // Both contains checks are case-sensitive. A Super WhatsApp
                                    // message that also contains number not valid gets the
                                    // number-not-found string; any other Super WhatsApp message
                                    // gets the failed string.
                                    message = if (message.contains("number not valid", false)) {
                                        ValdevelApp.getContext().getString(ErrorStringIds.error_message_superwa_number_not_found)
                                    } else {
                                        ValdevelApp.getContext().getString(ErrorStringIds.error_message_superwa_failed)
                                    }

                                }

                                return Failure(
                                                HttpError(
                                                        Throwable(
                                                                message
                                                        )
                                                )
                                        )
                            } else if (response.errors != null) {
                                // Null messages are skipped, e.g. errors with messages A, null and
                                // B give the text A, B. If every message is null, the failure text
                                // is empty.
                                val messages = ArrayList<String>()
                                for (error in response.errors) {
                                    if (error.message != null)
                                        messages.add(error.message!!)
                                }

                                return Failure(
                                                HttpError(
                                                        Throwable(
                                                                messages.joinToString(", ")
                                                        )
                                                )
                                        )
                            } else {
                                return Failure(
                                                HttpError(
                                                        Throwable(
                                                                somethingWentWrongMessage()
                                                        )
                                                )
                                        )
                            }
                        } else {
                            // BaseApiDao parsing produced null, which Gson does for a JSON null;
                            // this is treated like any other unreadable body.
                            return Failure(
                                            HttpError(
                                                    Throwable(
                                                            somethingWentWrongMessage()
                                                    )
                                            )
                                    )
                        }
                    } catch (ex: Exception) {
                        return Failure(
                                        HttpError(
                                                Throwable(
                                                        somethingWentWrongMessage()
                                                )
                                        )
                                )
                    }
                }

                // Only an unsuccessful response that carries an error body is handled here. One
                // without an error body falls through to the generic failure.
                if (!response.isSuccessful && response.errorBody() != null) {
                    val httpError = HttpError(
                            Throwable(response.message()),
                            response.code()
                    )

                    if (httpError.errorCode == 401) {
                        // Clearing the token and user means later calls go out without an
                        // Authorization header until the user logs in again.
                        PrefsStore.clearToken()
                        PrefsStore.clearUser()
                        return Failure(
                                        HttpError(
                                                Throwable(
                                                        notLoggedInMessage()
                                                )
                                        )
                                )
                    } else {
                        var throwableMessage = somethingWentWrongMessage()

                        try {
                            // The HttpError is serialized and read back as BaseErrorResponseDao.
                            // Its text therefore comes from the Throwable built from
                            // response.message(), not from the error body.
                            val errorResponse = ValdevelApp.gson.fromJson(
                                    ValdevelApp.gson.toJson(httpError),
                                    BaseErrorResponseDao::class.java
                            )
                            if (errorResponse.throwable != null && !TextUtils.isEmpty(
                                            errorResponse.throwable.detailMessage
                                    )
                            ) {
                                throwableMessage = errorResponse.throwable.detailMessage!!
                                // Exception-like text falls back to the generic message. If
                                // parsing throws, the generic message set above is kept.
                                if (TextUtils.isEmpty(throwableMessage) || ("" + throwableMessage).contains(
                                                ".exception",
                                                true
                                        ) || ("" + throwableMessage).contains(
                                                ".java",
                                                true
                                        )
                                ) throwableMessage = somethingWentWrongMessage()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        return Failure(
                                        HttpError(
                                                Throwable(
                                                        throwableMessage
                                                )
                                        )
                                )
                    }
                }
            } catch (ex: Exception) {
                // Exceptions thrown while reading the response land here, including a failed
                // mapping. Their message is shown unless it looks like a Java class or exception
                // name, and a null message stays null.
                var message = ex.message

                if (("" + message).contains(
                                ".exception",
                                true
                        ) || ("" + message).contains(
                                ".java",
                                true
                        )
                ) {
                    message = somethingWentWrongMessage()
                }

                return Failure(
                                HttpError(
                                        Throwable(
                                                message
                                        )
                                )
                        )
            }

            // Reached when a successful response has no body, or a failed one has no error body.
            return Failure(
                            HttpError(
                                    Throwable(
                                            somethingWentWrongMessage()
                                    )
                            )
                    )
        }
}
