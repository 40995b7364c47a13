/*
 * Passes this bank's endpoint name and the API's post method to the shared qrisInvoice call, run
 * inside BaseRepository's executeRequest.
 */
package repository

import app.galtanor.ApiEndpoints
import app.network.error.BaseRepository
import app.result.Result
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_bankbali.data.BankBaliInvoiceQrisDomainDao

/** QRIS invoices of Bali ([BankBaliApi]). */
class BankBaliRepository(private val api: BankBaliApi) : BaseRepository() {
    suspend fun getInvoiceQris(kabupatenKotaId: Int, inquiry: InquiryDomainDao?): Result<BankBaliInvoiceQrisDomainDao> =
        executeRequest { qrisInvoice(ApiEndpoints.bpdbaliBank, kabupatenKotaId, inquiry, api::postInvoiceQris) }
}
