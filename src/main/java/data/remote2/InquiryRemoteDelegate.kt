/*
 * Implements InquiryRemote by forwarding every call, with its arguments unchanged, to the
 * InquiryService given at construction. It returns that service's Result as is and adds no
 * caching, mapping or error handling of its own.
 */
package data.remote2

import app.domain.api.InquiryService
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_tax_quatatec.data.InvoiceDomainDao
import app.result.Result

class InquiryRemoteDelegate(
    private val api: InquiryService
) : InquiryRemote {

    override suspend fun fetchInvoice(
        page: Int, inquiry: InquiryDomainDao
    ): Result<InvoiceDomainDao> {
        return api.fetchInvoice(page, inquiry)
    }

    override suspend fun listInquiries(
        registrationYear: Int, limit: Int, code: String
    ): Result<List<InquiryDomainDao>> {
        return api.listInquiries(registrationYear, limit, code)
    }

    override suspend fun fetchInquiry(
        registrationYear: Int, place: String, keyword: String
    ): Result<InquiryDomainDao> {
        return api.fetchInquiry(registrationYear, place, keyword)
    }
}
