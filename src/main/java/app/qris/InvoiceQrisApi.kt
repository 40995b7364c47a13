/*
 * A Retrofit service that POSTs to a full URL passed at call time, with caller-supplied headers
 * and a raw request body. It returns the Response wrapper, so callers can check the HTTP status
 * themselves.
 */
package app.qris

import com.valdevel.data_banknagari.networking.response.InvoiceQrisResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface InvoiceQrisApi {
    @POST
    suspend fun postInvoiceQris(
        @Url taxCode: String,
        @HeaderMap param: Map<String, String>,
        @Body body: RequestBody
    ): Response<InvoiceQrisResponse>
}
