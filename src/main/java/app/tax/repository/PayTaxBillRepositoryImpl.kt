/*
 * Every call runs inside executeRequest and safePaymentCall, builds its URL with areaUrl from the
 * area id, and sends paymentHeaders. paymentResult turns a reply into a Result using the mapping
 * lambda it is given. fetchInquiry then adds the area's payment method to a successful bill by
 * changing the returned object.
 */
package app.tax.repository

import app.domain.api.InquiryService
import app.network.error.BaseRepository
import app.result.Result
import app.result.Success
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_tax_quatatec.data.InvoiceDomainDao
import sellanor.InquiryApi

/**
 * Bill inquiries and VA invoices on [InquiryApi]:
 * GET  revenue/tax/kabupaten-kota/{id}/inquiry/{type}/{number}   one bill (the reply code is its status)
 * GET  revenue/tax/kabupaten-kota/{id}/inquiries/{type}/{number} the unpaid bills of an object or taxpayer
 * POST revenue/tax/kabupaten-kota/{id}/invoice {nomorTagihan}    the invoice page of a bill
 */
class PayTaxBillRepositoryImpl(private val api: InquiryApi) : BaseRepository(), InquiryService {

    override suspend fun fetchInvoice(kabupatenKotaId: Int, inquiry: InquiryDomainDao): Result<InvoiceDomainDao> =
        executeRequest {
            safePaymentCall {
                // The request body carries only the bill number taken from the inquiry.
                paymentResult(api.postInvoice(areaUrl(kabupatenKotaId, "invoice"), paymentHeaders(), billBody(inquiry.nomorTagihan))) {
                    mapped<InvoiceDomainDao>(it)
                }
            }
        }

    override suspend fun listInquiries(type: Int, kabupatenKotaId: Int, number: String): Result<List<InquiryDomainDao>> =
        executeRequest {
            safePaymentCall {
                val response = api.getInquiries(areaUrl(kabupatenKotaId, "inquiries/$type/$number"), paymentHeaders())
                // A successful reply with a body is mapped directly; anything else goes through
                // paymentResult like the other calls.
                val body = response.body()
                // "no record found" is an empty list, not an error
                if (response.isSuccessful && body != null) Success(body.mapToDomainModel())
                else paymentResult(response) { mapped<List<InquiryDomainDao>>(it) }
            }
        }

    override suspend fun fetchInquiry(kabupatenKotaId: Int, type: String, number: String): Result<InquiryDomainDao> =
        executeRequest {
            safePaymentCall {
                paymentResult(api.getInquiry(areaUrl(kabupatenKotaId, "inquiry/$type/$number"), paymentHeaders())) {
                    mapped<InquiryDomainDao>(it)
                }.also { if (it is Success) checkPaymentMethod(kabupatenKotaId, it.data) }
            }
        }

    /**
     * GET revenue/tax/kabupaten-kota/{id}/payment-method?taxtype=: the area's payment method for the bill's tax type fills
     * the two fields InquiryResponse leaves unset (status = the method, content = the manual-payment instructions).
     */
    private suspend fun checkPaymentMethod(kabupatenKotaId: Int, inquiry: InquiryDomainDao) {
        // typeOp becomes the taxtype query text. A failed reply or missing data returns early, and
        // the bill keeps those two fields unset.
        val method = api.checkPaymentMethod(areaUrl(kabupatenKotaId, "payment-method"), paymentHeaders(), "" + inquiry.typeOp).body()?.data ?: return
        inquiry.paymentMethod = method.status
        inquiry.manualPaymentMethod = method.content
    }
}
