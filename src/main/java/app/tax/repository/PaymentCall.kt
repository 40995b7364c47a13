/*
 * Builds the parts of a bill payment request and reads its reply. areaUrl gives the target,
 * paymentHeaders the headers and billBody the JSON body. paymentResult turns the Retrofit reply
 * into a Result, and mapped can serve as its mapper by casting the body to DomainMapper.
 * safePaymentCall wraps a whole call so that a thrown exception also ends as a Failure rather than
 * leaving the coroutine.
 */
package app.tax.repository

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import app.network.error.DomainMapper
import app.network.error.dataNotFoundMessage
import app.network.error.somethingWentWrongMessage
import app.result.Failure
import app.result.Result
import app.result.Success
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.core.ValdevelApp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import prefs.PrefsStore
import retrofit2.Response

/** Path of the payment endpoints of one area, under the API base URL. */
fun areaUrl(kabupatenKotaId: Int, path: String): String =
    h1_2.w() + "revenue/tax/kabupaten-kota/$kabupatenKotaId/$path"

/** JSON content type and, when a user is logged in, Authorization: CTL-BEARER <USER_TOKEN>. */
fun paymentHeaders(): Map<String, String> {
    val headers = HashMap<String, String>()
    headers["Content-Type"] = "application/json"
    val token = PrefsStore.getString("USER_TOKEN")
    // TextUtils.isEmpty is true both for null and for an empty string, so a missing token means
    // the request goes out with no Authorization header at all.
    if (!TextUtils.isEmpty(token)) headers["Authorization"] = "CTL-BEARER $token"
    return headers
}

/** The bill a payment request is about, as the JSON body {nomorTagihan}. */
fun billBody(nomorTagihan: String?): RequestBody =
    ValdevelApp.gson.toJson(mapOf("nomorTagihan" to nomorTagihan)).toRequestBody("application/json".toMediaType())

/**
 * Turns a reply into a Result: a body with data is mapped; a reply without data is "data not found";
 * a failed call carries the reason the error interceptor put in the status message.
 */
fun <T> paymentResult(response: Response<out BaseApiDao<*>>, map: (BaseApiDao<*>) -> T): Result<T> {
    val body = response.body()
    // A non-2xx reply and a 2xx reply without a body fail the same way, and both keep the HTTP
    // code. For example, 404 with reason phrase "Not Found" gives HttpError("Not Found", 404),
    // while an empty phrase falls back to the generic text.
    if (!response.isSuccessful || body == null) {
        val message = response.message()
        return Failure(HttpError(Throwable(if (TextUtils.isEmpty(message)) somethingWentWrongMessage() else message), response.code()))
    }
    // A 2xx envelope whose data is null fails with the data-not-found text and no HTTP code, and
    // map never runs on it.
    if (body.data == null) {
        return Failure(HttpError(Throwable(dataNotFoundMessage())))
    }
    return Success(map(body))
}

/**
 * Only the DomainMapper cast is checked at run time. T is erased, so a mismatch with the caller's
 * type shows up only where the result is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> mapped(body: BaseApiDao<*>): T = (body as DomainMapper<T>).mapToDomainModel()

/** Any exception of the call itself becomes the generic failure. */
suspend fun <T> safePaymentCall(block: suspend () -> Result<T>): Result<T> = try {
    block()
} catch (e: Exception) {
    // Only Exception is caught, so Errors still propagate. The stack trace is printed and the
    // caller gets the generic text with no HTTP code.
    e.printStackTrace()
    Failure(HttpError(Throwable(somethingWentWrongMessage())))
}
