/*
 * Fetches the tax objects of one non-PBB report for a regency or city over HTTP and turns every
 * outcome into a Result. invoke builds the request URL from a stored base host and adds a token
 * header read from PrefsStore. It then calls the API service owned by the outer
 * TaxServicesRepositoryImpl and sorts the response into either a domain list or a Failure carrying
 * a user-facing message. On HTTP 401 it also clears the stored user and auth data. Server or
 * exception texts containing ".exception" or ".java" are swapped for the generic message before
 * they reach the caller.
 */
package app.tax.repository

import android.text.TextUtils
import app.network.error.dataNotFoundMessage
import app.network.error.somethingWentWrongMessage
import prefs.PrefsStore
import app.result.Failure
import app.result.Result
import app.result.Success
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import kotlin.collections.ArrayList
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao

/**
 * Holds the fixed request parameters, and each invoke call runs one new request with them.
 */
class SolmeDorDetailFetcher(
    private val outer: TaxServicesRepositoryImpl,
    private val kabupatenKotaId: Int,
    private val reportId: String,
) {
    suspend operator fun invoke(): Result<List<TaxObjectDomainDao>> {
        var baseUrlUsed =
            PrefsStore.getString("URL_TARGET_FENDADOR_API")
        // The subject of the when is the literal "prod", which matches neither "dev" nor "demo",
        // so the else host is used whenever no URL is stored.
        if (TextUtils.isEmpty(baseUrlUsed)) {
            // fall back to the default host of the build environment
            when ("prod") {
                "dev" -> baseUrlUsed =
                    "https://testapi.portal.example/"

                "demo" -> baseUrlUsed =
                    "https://demo.api.portal.example/"

                else -> baseUrlUsed =
                    "https://api.portal.example/"
            }
        }
        // The base is concatenated directly, so it must end with a slash; for example, id 12 and
        // report "abc" give base +
        // "revenue/tax/kabupaten-kota/12/pelaporan-non-pbb/abc/objek-pajak".
        var serviceUrl: String? = baseUrlUsed +
                "revenue/tax/kabupaten-kota/$kabupatenKotaId" +
                "/pelaporan-non-pbb/$reportId" +
                "/objek-pajak"
        var tokenUtils: String? = ""

        tokenUtils = PrefsStore.getString("USER_TOKEN")
        val headersMap: MutableMap<String, String> = HashMap()
        headersMap["Content-Type"] = "application/json"
        // The token is sent with the "CTL-BEARER " prefix, and the Authorization header is left
        // out entirely when no token is stored.
        if (!TextUtils.isEmpty(tokenUtils)) headersMap["Authorization"] =
            "CTL-BEARER " + tokenUtils

        // The call is made before the try, so an exception thrown by getTaxObjectsAll itself is
        // not turned into a Failure by the catch blocks below.
        val callGetApi = outer.apiService.getTaxObjectsAll(
            serviceUrl!!,
            headersMap
        )
        try {
            if (callGetApi.isSuccessful && callGetApi.body() != null) {
                try {
                    // Round-trips the body through Gson into BaseApiDao so that its data, message
                    // and errors fields can be checked without knowing the body's concrete type.
                    val rspApiDatas =
                        ValdevelApp.gson.fromJson(
                            ValdevelApp.gson.toJson(callGetApi.body()!!),
                            BaseApiDao::class.java
                        )
                    if (rspApiDatas != null) {
                        if (rspApiDatas.data != null) {
                            val tmpErrorString: String? =
                                rspApiDatas.message?.toString()

                            // By operator precedence, this fails when the message is non-empty and
                            // contains ".exception", or when it contains ".java" (both ignoring
                            // case); for example, "Foo.java:12" fails even though data is present.
                            if (!TextUtils.isEmpty(tmpErrorString) && ("" + tmpErrorString).contains(
                                    ".exception",
                                    true
                                ) || ("" + tmpErrorString).contains(".java", true)
                            ) {
                                return Failure(
                                    HttpError(
                                        Throwable(
                                            somethingWentWrongMessage()
                                        )
                                    )
                                )
                            }

                            // mapToDomainModel runs on the original body; if it returns something
                            // other than a list, the cast throws, and the inner catch turns that
                            // into the generic failure.
                            val dataResult =
                                callGetApi.body()!!.mapToDomainModel() as ArrayList<TaxObjectDomainDao>
                            return Success(
                                callGetApi.body()!!.mapToDomainModel() as List<TaxObjectDomainDao>
                            )
                        } else if (!TextUtils.isEmpty(rspApiDatas.message)) {
                            // With no data but a message, the message itself becomes the failure
                            // text, unless it contains ".exception" or ".java".
                            var tmpErrorString =
                                rspApiDatas.message!!
                            var tmpErrorMessages =
                                somethingWentWrongMessage()
                            if (!TextUtils.isEmpty(tmpErrorString)) {
                                if (("" + tmpErrorString).contains(".exception", true) || ("" + tmpErrorString).contains(
                                        ".java", true
                                    )
                                ) {
                                    tmpErrorString =
                                        somethingWentWrongMessage()
                                }
                                tmpErrorMessages = tmpErrorString
                            }
                            // This match is case-sensitive: "Super WhatsApp number not valid" maps
                            // to the number-not-found string, and any other text containing "Super
                            // WhatsApp" maps to the generic Super WhatsApp failure string.
                            if (tmpErrorMessages.contains("Super WhatsApp", false)) {
                                if (tmpErrorMessages.contains(
                                        "number not valid",
                                        false
                                    )
                                ) tmpErrorMessages =
                                    ValdevelApp.appContext.getString(id.fendador.agam.R.string.error_message_superwa_number_not_found)
                                else tmpErrorMessages =
                                    ValdevelApp.appContext.getString(id.fendador.agam.R.string.error_message_superwa_failed)
                            }
                            return Failure(
                                HttpError(
                                    Throwable(
                                        tmpErrorMessages
                                    )
                                )
                            )
                        } else if (rspApiDatas.errors != null) {
                            // Null messages are skipped and the rest are joined with ", ", so an
                            // empty errors list gives a failure with an empty message.
                            val tmpErrorList: MutableList<String?> =
                                ArrayList()
                            for (strMessage in rspApiDatas.errors!!) {
                                strMessage.message?.let { tmpErrorList.add(it) }
                            }
                            return Failure(
                                HttpError(
                                    Throwable(
                                        tmpErrorList.joinToString(", ")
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
                } catch (ignored: Exception) {
                    // Any parse or cast error while reading a successful body yields the generic
                    // message rather than the exception text.
                    return Failure(
                        HttpError(
                            Throwable(
                                somethingWentWrongMessage()
                            )
                        )
                    )
                }
            } else {
                // A successful response with a null body, or an unsuccessful one with no error
                // body, skips this block and ends at the generic failure at the bottom.
                if (!callGetApi.isSuccessful && callGetApi.errorBody() != null) {
                    val errorResponse = HttpError(
                        Throwable(
                            callGetApi.raw().message
                        ),
                        callGetApi.raw().code
                    )
                    // A 401 wipes the stored user data and auth, then reports the data-not-found
                    // message instead of the status text.
                    if (errorResponse.errorCode == 401) {
                        PrefsStore.clearUserData()
                        PrefsStore.clearAuth()
                        return Failure(
                            HttpError(
                                Throwable(
                                    dataNotFoundMessage()
                                )
                            )
                        )
                    }
                    var messageOut: String? = somethingWentWrongMessage()
                    try {
                        // Serializes the HttpError and reads it back as BaseErrorResponseDao to
                        // pull out its throwable's detailMessage, which here carries the raw HTTP
                        // status message; if that fails, the generic message stays.
                        val rspApiDatas = ValdevelApp.gson.fromJson(
                            ValdevelApp.gson.toJson(errorResponse),
                            BaseErrorResponseDao::class.java
                        )
                        if (rspApiDatas.throwable != null && !TextUtils.isEmpty(
                                rspApiDatas.throwable!!.detailMessage
                            )
                        ) {
                            messageOut = rspApiDatas.throwable!!.detailMessage!!
                            // An empty status text, or one containing ".exception" or ".java",
                            // falls back to the generic message.
                            if (TextUtils.isEmpty(messageOut) || ("" + messageOut).contains(
                                    ".exception",
                                    true
                                ) || ("" + messageOut).contains(
                                    ".java",
                                    true
                                )
                            ) {
                                messageOut = somethingWentWrongMessage()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return Failure(
                        HttpError(
                            Throwable(
                                messageOut
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions from the response handling outside the inner try are reported with their
            // own message unless it contains the Java markers; a null message becomes "null" only
            // for the check, and the null itself is passed on.
            var messageOut = e.message
            if (("" + messageOut).contains(".exception", true) || ("" + messageOut).contains(
                    ".java", true
                )
            ) {
                messageOut = somethingWentWrongMessage()
            }
            return Failure(
                HttpError(Throwable(messageOut))
            )
        }
        // Reached only when neither the success branch nor the error-body branch returned.
        return Failure(
            HttpError(
                Throwable(
                    somethingWentWrongMessage()
                )
            )
        )
    }

}
