/*
 * Hands this bank's endpoint name and the API's post method to the shared qrisInvoice call,
 * wrapped by BaseRepository's executeRequest.
 */
package repository

import app.galtanor.ApiEndpoints
import app.network.error.BaseRepository
import app.result.Result
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_banklampung.data.BankLampungInvoiceQrisDomainDao

/** QRIS invoices of Lampung ([BankLampungApi]). */
class BankLampungRepository(private val api: BankLampungApi) : BaseRepository() {
    suspend fun getInvoiceQris(kabupatenKotaId: Int, inquiry: InquiryDomainDao?): Result<BankLampungInvoiceQrisDomainDao> =
        executeRequest { qrisInvoice(ApiEndpoints.banklampungBank, kabupatenKotaId, inquiry, api::postInvoiceQris) }
}
