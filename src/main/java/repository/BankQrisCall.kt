/*
 * Shared QRIS invoice call for every bank: it builds the area URL with the bank segment, the
 * payment headers and a body holding the bill number, posts them, and turns the raw response into
 * a Result with paymentResult inside safePaymentCall.
 */
package repository

import app.result.Result
import app.tax.repository.areaUrl
import app.tax.repository.billBody
import app.tax.repository.paymentHeaders
import app.tax.repository.paymentResult
import app.tax.repository.safePaymentCall
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import okhttp3.RequestBody
import retrofit2.Response

/**
 * POST revenue/tax/kabupaten-kota/{id}/qris/{bank} {nomorTagihan}: the bank's QRIS invoice of a bill
 * (the QR payload, its status and the merchant data). bank is one of the ApiEndpoints bank names.
 */
suspend fun <T> qrisInvoice(
    bank: String,
    kabupatenKotaId: Int,
    inquiry: InquiryDomainDao?,
    post: suspend (String, Map<String, String>, RequestBody) -> Response<out BaseApiDao<T>>
): Result<T> = safePaymentCall {
    @Suppress("UNCHECKED_CAST")
    paymentResult(post(areaUrl(kabupatenKotaId, "qris/$bank"), paymentHeaders(), billBody(inquiry?.nomorTagihan))) { it.data as T }
}

