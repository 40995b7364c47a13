/*
 * Contract for fetching a QRIS invoice for an id and an inquiry, wrapped in a Result.
 */
package app.invoice.query

import app.result.Result
import com.valdevel.domain_banknagari.data.InvoiceQrisDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao

interface InvoiceQrisSource {
    suspend fun getInvoiceQris(
        id: Int,
        invoice: InquiryDomainDao
    ): Result<InvoiceQrisDomainDao>
}
