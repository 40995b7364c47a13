/*
 * Suspending calls, so callers run them in a coroutine, and each wraps its answer in a Result.
 * listInquiries takes type as Int while fetchInquiry takes it as String.
 */
package app.domain.api

import app.result.Result
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_tax_quatatec.data.InvoiceDomainDao

/** Bill inquiries and the VA invoice of a bill, for the area kabupatenKotaId. */
interface InquiryService {
    suspend fun fetchInvoice(kabupatenKotaId: Int, inquiry: InquiryDomainDao): Result<InvoiceDomainDao>
    suspend fun listInquiries(type: Int, kabupatenKotaId: Int, number: String): Result<List<InquiryDomainDao>>
    suspend fun fetchInquiry(kabupatenKotaId: Int, type: String, number: String): Result<InquiryDomainDao>
}
