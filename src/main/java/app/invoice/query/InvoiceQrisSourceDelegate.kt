/*
 * Implements InvoiceQrisSource by forwarding each call unchanged to the remote source and
 * returning its Result as is, with no mapping or caching.
 */
package app.invoice.query

import app.invoice.remote.InvoiceQrisRemoteSource
import app.result.Result
import com.valdevel.domain_banknagari.data.InvoiceQrisDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao

class InvoiceQrisSourceDelegate(
    private val source: InvoiceQrisRemoteSource
): InvoiceQrisSource {
    override suspend fun getInvoiceQris(
        id: Int,
        invoice: InquiryDomainDao
    ): Result<InvoiceQrisDomainDao> = source.getInvoiceQris(id, invoice)
}
