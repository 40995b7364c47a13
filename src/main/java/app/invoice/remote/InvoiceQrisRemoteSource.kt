/*
 * Wraps the QRIS invoice call for one area in executeRequest, so callers get a Result.
 */
package app.invoice.remote

import app.galtanor.ApiEndpoints
import app.network.error.BaseRepository
import app.qris.InvoiceQrisApi
import app.result.Result
import com.valdevel.domain_banknagari.data.InvoiceQrisDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import repository.qrisInvoice

/** QRIS invoices of Bank Nagari ([InvoiceQrisApi]). */
class InvoiceQrisRemoteSource(private val api: InvoiceQrisApi) : BaseRepository() {
    /**
     * Passes the endpoint constant, the area id, the inquiry and api::postInvoiceQris to
     * qrisInvoice, which makes the call.
     */
    suspend fun getInvoiceQris(id: Int, invoice: InquiryDomainDao): Result<InvoiceQrisDomainDao> =
        executeRequest { qrisInvoice(ApiEndpoints.banknagariBank, id, invoice, api::postInvoiceQris) }
}
