/*
 * Declares the Retrofit calls for inquiries: listing, fetching one, checking the payment method
 * and posting an invoice. Each call gets its URL and headers from the caller per request. All
 * calls suspend and return the raw Response, so non-2xx statuses arrive as values rather than
 * exceptions.
 */
package sellanor

import com.valdevel.data_tax_quatatec.networking.response.CheckPaymentMethodResponse
import com.valdevel.data_tax_quatatec.networking.response.InquiriesResponse
import com.valdevel.data_tax_quatatec.networking.response.InquiryResponse
import com.valdevel.data_tax_quatatec.networking.response.InvoiceResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface InquiryApi {
    @GET
    suspend fun getInquiries(
        @Url path: String,
        @HeaderMap fields: Map<String, String>
    ): Response<InquiriesResponse>

    @GET
    suspend fun getInquiry(
        @Url path: String,
        @HeaderMap fields: Map<String, String>
    ): Response<InquiryResponse>

    /**
     * taxtype is added to the given URL as the taxtype query parameter.
     */
    @GET
    suspend fun checkPaymentMethod(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Query("taxtype") taxtype: String,
    ): Response<CheckPaymentMethodResponse>

    @POST
    suspend fun postInvoice(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Body body: RequestBody
    ): Response<InvoiceResponse>
}
