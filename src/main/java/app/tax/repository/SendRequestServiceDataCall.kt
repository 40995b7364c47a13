/*
 * Sends one service request to the tax API for a given object id and turns the HTTP response into
 * a Success or a Failure. invoke first reads the stored user session and copies its email onto the
 * request. It then serializes the request with ValdevelApp.gson, drops several fields, prefixes
 * the phone number, and posts the JSON with the saved token. The URL is built from a stored base
 * URL or a built-in fallback. The parsed body is checked for data, then message, then errors; HTTP
 * 401 clears the stored token and user, and any text that looks like a Java class or exception
 * name is replaced by the generic message.
 */
package app.tax.repository

import android.text.TextUtils
import app.network.error.DomainMapper
import app.network.error.ErrorStringIds
import app.network.error.notLoggedInMessage
import app.network.error.somethingWentWrongMessage
import prefs.PrefsStore
import app.result.Failure
import app.result.Success
import app.user.session.UserSession
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDomainDao
import com.valdevel.domain_user.data.UserDomainDao
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds the request to send, the repository whose apiService performs the call, and the object id
 * that goes into the URL path; each invoke makes one network call.
 */
class SendRequestServiceDataCall(
    private val pbbRequest: PbbRequestServiceDomainDao,
    private val repository: TaxServicesRepositoryImpl,
    private val objectId: Int
) {
    /**
     * Returns either Success wrapping the mapped domain model or Failure wrapping an HttpError
     * whose message is meant for display. The declared type is Any, so callers must check which
     * one they got.
     */
    suspend operator fun invoke(): Any {
        var userDomainDao: UserDomainDao?
        try {
            // If the session data is empty or fails to parse, userDomainDao stays null and the
            // request keeps whatever emailPemohon it already had.
            val tempStoredUserData = UserSession.getStoredUserData()
            if (!TextUtils.isEmpty(tempStoredUserData))
                userDomainDao =
                    ValdevelApp.gson.fromJson(
                        tempStoredUserData,
                        UserDomainDao::class.java
                    )
            else
                userDomainDao = null
        } catch (e: Exception) {
            e.printStackTrace()
            userDomainDao = null
        }


        // This is the same object the caller passed in, so setting the email here also changes the
        // caller's request.
        val pbbRequestDomainDao = pbbRequest
        if(userDomainDao != null) {
            pbbRequestDomainDao.emailPemohon = userDomainDao.email
        }

        // Serializing to a string and parsing it back gives an editable JsonObject keyed by the
        // field names Gson produced, so fields can be removed by name before sending.
        val bodyString = ValdevelApp.gson.toJson(pbbRequestDomainDao)

        val jsonObject = JsonParser().parse(bodyString) as JsonObject

        // These keys are not sent. teleponPemohon is removed and then added again with a prefix.
        jsonObject.remove("id")
        jsonObject.remove("kodePelayanan")
        jsonObject.remove("jenisPelayanan")
        jsonObject.remove("localGovtDomainDao")
        jsonObject.remove("teleponPemohon")
        jsonObject.remove("documentDomainDaos")
        // Prefixes the country code, e.g. a stored number 8123 is sent as 628123.
        jsonObject.add("teleponPemohon", JsonPrimitive("62" + pbbRequestDomainDao.teleponPemohon))

        val body = ValdevelApp.gson.toJson(jsonObject)

        val requestBody = body.toRequestBody("application/json".toMediaType())

        val service = repository.apiService

        // A non-empty base stored under URL_TARGET_FENDADOR_API overrides the built-in fallback.
        // The path is appended without a separator, so the base must end with a slash, as the
        // fallback ones do.
        val tempUrlTarget = PrefsStore.getString("URL_TARGET_FENDADOR_API")
        val urlTarget: String

        if(TextUtils.isEmpty(tempUrlTarget)) {
            // Fall back to the default API base URL
            urlTarget = if("prod" == "dev") {
                "https://testapi.revenue-portal.example/"
            } else if("prod" == "demo") {
                "https://demo.api.revenue-portal.example/"
            } else {
                "https://api.revenue-portal.example/"
            }
        } else {
            urlTarget = tempUrlTarget
        }

        // With objectId 12, the part after the base is
        // revenue/tax/12/kabupaten-kota/permohonan-pelayanan.
        val url = StringBuilder()
            .append(urlTarget)
            .append("revenue/tax/")
            .append(objectId)
            .append("/kabupaten-kota/permohonan-pelayanan")
            .toString()

        val userToken = PrefsStore.getString("USER_TOKEN")

        var params = hashMapOf<String, String>(
            "Content-Type" to "application/json"
        )

        // Without a stored token, the request goes out with no Authorization header.
        if (!TextUtils.isEmpty(userToken)) {
            params["Authorization"] = "CTL-BEARER $userToken"
        }

        // This call is outside the try below, so any exception it throws reaches the caller
        // instead of becoming a Failure.
        val response = service.postPbbRequest(url, params, requestBody)

        try {
            // A successful response with a null body skips this block and the next one, and ends
            // at the generic failure at the bottom.
            if (response.isSuccessful && response.body() != null) {
                // Round-tripping the body through JSON into BaseApiDao exposes its data, message
                // and errors fields. Any cast or parse error is caught below and returns the
                // generic failure.
                val data = response.body() as DomainMapper<*>
                try {
                    val response =
                        ValdevelApp.gson.fromJson(
                            ValdevelApp.gson.toJson(data),
                            BaseApiDao::class.java
                        )
                    if (response != null) {
                        if (response.data != null) {

                            val message = response.message

                            // Because && binds before ||, the .java test runs even when the
                            // message is empty. A null message becomes the text null, which
                            // matches neither test, so the response goes on to Success.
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
                                // If the body cannot be mapped to PbbRequestServiceDomainDao, this
                                // cast throws and the catch below returns the generic failure. The
                                // result itself is mapped a second time.
                                val requestServiceDomainDao = data.mapToDomainModel() as PbbRequestServiceDomainDao

                                return Success(data.mapToDomainModel())
                            }
                        } else if (!TextUtils.isEmpty(response.message)) {
                            // With no data but a message, the message is shown to the user after
                            // exception-like text is masked.
                            var message = "" + response.message

                            if (message.contains(".exception", true) || message.contains(
                                    ".java",
                                    true
                                )
                            )
                                message = somethingWentWrongMessage()

                            // SuperWA error message
                            if (message.contains("Super WhatsApp", false)) {
                                // Both contains checks are case-sensitive. A Super WhatsApp
                                // message that also contains number not valid gets the
                                // number-not-found string; any other Super WhatsApp message gets
                                // the failed string.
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
                            // Null messages are skipped, e.g. errors with messages A and null give
                            // the text A. If every message is null, the failure text is empty.
                            val messages = ArrayList<String>()
                            for (error in response.errors!!) {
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
                        // The HttpError is serialized and read back as BaseErrorResponseDao. Its
                        // text therefore comes from the Throwable built from response.message(),
                        // not from the error body.
                        val errorResponse = ValdevelApp.gson.fromJson(
                            ValdevelApp.gson.toJson(httpError),
                            BaseErrorResponseDao::class.java
                        )
                        if (errorResponse.throwable != null && !TextUtils.isEmpty(
                                errorResponse.throwable.detailMessage
                            )
                        ) {
                            throwableMessage = errorResponse.throwable.detailMessage!!
                            // Exception-like text falls back to the generic message, as in the
                            // other branches; a parse failure keeps the generic message set above.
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
            // Exceptions thrown while reading the response land here. Their message is shown
            // unless it looks like a Java class or exception name, and a null message stays null.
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
