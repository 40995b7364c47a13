/*
 * Retrofit interface whose one POST takes its full URL, headers and body from the caller; the
 * Response wrapper keeps the HTTP status for the shared result mapping.
 */
package repository

import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.domain_bankbali.data.BankBaliInvoiceQrisDomainDao
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/** The QRIS invoice of a bill at Bank BPD Bali. */
interface BankBaliApi {
    @POST
    suspend fun postInvoiceQris(
        @Url path: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Response<BaseApiDao<BankBaliInvoiceQrisDomainDao>>
}
