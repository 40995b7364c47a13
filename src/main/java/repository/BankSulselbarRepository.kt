/*
 * Gives this bank's endpoint name and the API's post method to the shared qrisInvoice call, run
 * through BaseRepository's executeRequest.
 */
package repository

import app.galtanor.ApiEndpoints
import app.network.error.BaseRepository
import app.result.Result
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_ixnetec.data.IxneTecInvoiceQrisDomainDao

/** QRIS invoices of Sulselbar ([BankSulselbarApi]). */
class BankSulselbarRepository(private val api: BankSulselbarApi) : BaseRepository() {
    suspend fun getInvoiceQris(kabupatenKotaId: Int, inquiry: InquiryDomainDao?): Result<IxneTecInvoiceQrisDomainDao> =
        executeRequest { qrisInvoice(ApiEndpoints.bssbBank, kabupatenKotaId, inquiry, api::postInvoiceQris) }
}
