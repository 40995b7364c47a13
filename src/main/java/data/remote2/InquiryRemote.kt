/*
 * Declares suspend calls that load one invoice for an inquiry, list inquiries by year, limit and
 * code, or fetch one inquiry, each wrapped in a Result.
 */
package data.remote2

import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_tax_quatatec.data.InvoiceDomainDao
import app.result.Result

interface InquiryRemote {
    suspend fun fetchInvoice(id: Int, inquiry: InquiryDomainDao): Result<InvoiceDomainDao>
    suspend fun listInquiries(registrationYear: Int, limit: Int, code: String): Result<List<InquiryDomainDao>>
    suspend fun fetchInquiry(registrationYear: Int, place: String, keyword: String): Result<InquiryDomainDao>
}
