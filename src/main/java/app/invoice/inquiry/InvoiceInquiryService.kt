/*
 * Declares a suspending fetch of an invoice by id and inquiry request, returning a Result that may
 * hold a null invoice.
 */
package app.invoice.inquiry

import app.result.Result
import com.valdevel.domain_banknagari.data.InvoiceQrisDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao

interface InvoiceInquiryService {

    suspend fun fetchInvoice(id: Int, request: InquiryDomainDao): Result<InvoiceQrisDomainDao?>

}
