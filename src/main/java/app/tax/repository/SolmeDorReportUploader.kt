/*
 * Uploads one file as a multipart attachment of a user's non-PBB report and returns the server's
 * string result. invoke first reads the selected area from PrefsStore to get the regency or city
 * id, then builds the URL with reportId and type. It sends the file under the form field "file"
 * through the outer repository's apiService. The response is sorted the same way as in the tax
 * object fetch: a parsed BaseApiDao decides between success, a message failure, an error list or a
 * generic failure. HTTP 401 clears the stored user and auth data, and texts containing
 * ".exception" or ".java" are replaced by the generic message.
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
import com.valdevel.core.utils.LocalGovtDomainDao
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import kotlin.collections.ArrayList

/**
 * Carries one upload's parameters; imagePath must name a readable file, and type becomes the last
 * path segment of the URL.
 */
class SolmeDorReportUploader(
    private val reportId: Int,
    private val outer: TaxServicesRepositoryImpl,
    private val imagePath: String,
    val type: String
) {
    suspend operator fun invoke(): Result<String> {
        val fileIn: File = File(imagePath)
        // The whole file is wrapped as the request body with the multipart/form-data media type,
        // and its own file name is sent as the part's file name.
        val requestFile = fileIn.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val imagePart = MultipartBody.Part.createFormData("file", fileIn.name, requestFile)
        // read the selected area
        val selectedAreaRaw = PrefsStore.getString("SELECTED_AREA")
        var localGovtModel: LocalGovtDomainDao? = null
        // A stored area that is missing or fails to parse leaves localGovtModel null; the parse
        // error is only printed.
        if (!TextUtils.isEmpty(selectedAreaRaw)) {
            try {
                localGovtModel =
                    ValdevelApp.gson.fromJson(selectedAreaRaw, LocalGovtDomainDao::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Throws NullPointerException out of invoke, before any request is made, when no selected
        // area could be read, because this line sits outside the try.
        val kabKotaId = localGovtModel!!.kabupatenKotaId //adm2


        var baseUrlUsed =
            PrefsStore.getString("URL_TARGET_FENDADOR_API")
        // Because the when subject is the literal "prod", the else host is the one used whenever
        // no URL is stored.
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
        // The base must end with a slash; for example, area 12, report 7 and type "x" give base +
        // "revenue/tax/kabupaten-kota/12/user-pelaporan-non-pbb/7/attachments/x".
        var serviceUrl: String? =
            baseUrlUsed + "revenue/tax/kabupaten-kota/$kabKotaId" +
                    "/user-pelaporan-non-pbb/$reportId" +
                    "/attachments/${this.type}"
        var tokenUtils: String? = ""
        tokenUtils = PrefsStore.getString("USER_TOKEN")
        val headersMap: MutableMap<String, String> = HashMap()
        // Only the Authorization header is set, with the "CTL-BEARER " prefix, and it is omitted
        // when no token is stored.
        if (!TextUtils.isEmpty(tokenUtils)) headersMap["Authorization"] =
            "CTL-BEARER " + tokenUtils

        // Unlike in the detail fetch, the network call is inside the try, so exceptions thrown by
        // the upload call itself end in the outer catch as a Failure.
        try {
            val callGetApi = outer.apiService.uploadStringAttachment(
                serviceUrl!!,
                headersMap,
                imagePart
            )
            if (callGetApi.isSuccessful && callGetApi.body() != null) {
                try {
                    val rspApiDatas =
                        ValdevelApp.gson.fromJson(
                            ValdevelApp.gson.toJson(callGetApi.body()!!),
                            BaseApiDao::class.java
                        )
                    if (rspApiDatas != null) {
                        if (rspApiDatas.data != null) {
                            val tmpErrorString: String? =
                                rspApiDatas.message?.toString()

                            // By precedence, this fails when the message is non-empty and contains
                            // ".exception", or whenever it contains ".java", even though data came
                            // back.
                            if (!TextUtils.isEmpty(tmpErrorString) && ("" + tmpErrorString).contains(
                                    ".exception",
                                    true
                                ) || ("" + tmpErrorString).contains(
                                    ".java", true
                                )
                            ) {
                                return Failure(
                                    HttpError(
                                        Throwable(
                                            somethingWentWrongMessage()
                                        )
                                    )
                                )
                            }

                            // The body is mapped to a String, and a non-String result throws
                            // ClassCastException, which the inner catch reports as the generic
                            // failure.
                            val data: String =
                                callGetApi.body()!!.mapToDomainModel() as String

                            return Success(
                                callGetApi.body()!!.mapToDomainModel() as String
                            )
                        } else if (!TextUtils.isEmpty(rspApiDatas.message)) {
                            // With no data, a non-empty message becomes the failure text, unless
                            // it carries the Java markers.
                            var tmpErrorString =
                                rspApiDatas.message!!
                            var tmpErrorMessages =
                                somethingWentWrongMessage()
                            if (!TextUtils.isEmpty(tmpErrorString)) {
                                if (("" + tmpErrorString).contains(
                                        ".exception",
                                        true
                                    ) || ("" + tmpErrorString).contains(
                                        ".java", true
                                    )
                                ) {
                                    tmpErrorString =
                                        somethingWentWrongMessage()
                                }
                                tmpErrorMessages = tmpErrorString
                            }
                            // These checks are case-sensitive: a message containing both "Super
                            // WhatsApp" and "number not valid" gets the number-not-found resource,
                            // and other Super WhatsApp messages get the generic Super WhatsApp
                            // failure resource.
                            if (tmpErrorMessages.contains(
                                    "Super WhatsApp",
                                    false
                                )
                            ) {
                                if (tmpErrorMessages.contains(
                                        "number not valid",
                                        false
                                    )
                                ) {
                                    tmpErrorMessages = ValdevelApp.appContext.getString(
                                        id.fendador.agam.R.string.error_message_superwa_number_not_found
                                    )
                                } else {
                                    tmpErrorMessages = ValdevelApp.appContext.getString(
                                        id.fendador.agam.R.string.error_message_superwa_failed
                                    )
                                }
                            }
                            return Failure(
                                HttpError(
                                    Throwable(
                                        tmpErrorMessages
                                    )
                                )
                            )
                        } else if (rspApiDatas.errors != null) {
                            // Joins the non-null error messages with ", "; for example, ["A",
                            // null, "B"] gives "A, B".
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
                    // Any failure while re-parsing or mapping a successful body yields the generic
                    // message.
                    return Failure(
                        HttpError(
                            Throwable(
                                somethingWentWrongMessage()
                            )
                        )
                    )
                }
            } else {
                // A failed response without an error body, or a success with a null body, skips
                // this block and reaches the generic failure at the end.
                if (!callGetApi.isSuccessful && callGetApi.errorBody() != null) {
                    val errorResponse = HttpError(
                        Throwable(
                            callGetApi.raw().message
                        ),
                        callGetApi.raw().code
                    )
                    // On 401 the stored user data and auth are cleared, and the caller receives
                    // the data-not-found message.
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
                        // Reads the HTTP status text back through Gson as the throwable's
                        // detailMessage; a parse failure is printed and leaves the generic message
                        // in place.
                        val rspApiDatas = ValdevelApp.gson.fromJson(
                            ValdevelApp.gson.toJson(errorResponse),
                            BaseErrorResponseDao::class.java
                        )
                        if (rspApiDatas.throwable != null && !TextUtils.isEmpty(
                                rspApiDatas.throwable!!.detailMessage
                            )
                        ) {
                            messageOut = rspApiDatas.throwable!!.detailMessage!!
                            // An empty status text, or one containing ".exception" or ".java", is
                            // replaced by the generic message.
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
            // Exception messages are passed through unless they contain the Java markers; a null
            // message is checked as "null" and stays null in the Failure.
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
        // Only reached when the response matched neither the success branch nor the error-body
        // branch.
        return Failure(
            HttpError(
                Throwable(
                    somethingWentWrongMessage()
                )
            )
        )
    }

}
