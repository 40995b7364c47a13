/*
 * Fetches a QRIS invoice for the selected area and answers with the screen's UI state rather than
 * a Result, so callers can post it as it is.
 */
package repository

import app.area.SelectedArea
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.galtanor.ApiEndpoints
import app.network.error.BaseRepository
import app.network.error.somethingWentWrongMessage
import app.result.NoConnection
import com.valdevel.domain_bankriaukepri.data.BankRiaukepriInvoiceQrisDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import app.result.Failure as ResultFailure
import app.result.Success as ResultSuccess

/** QRIS invoices of Bank Riau Kepri ([BankRiauKepriApi]), answered as the screen's state. */
class InquiryRepository(private val api: BankRiauKepriApi) : BaseRepository() {
    suspend fun getInvoiceQris(inquiry: InquiryDomainDao?): UiState<BankRiaukepriInvoiceQrisDomainDao> {
        // Without a selected area no request is made and a generic failure is returned at once.
        val area = SelectedArea.getSelectedArea() ?: return Failure(Throwable(somethingWentWrongMessage()))
        // Success carries the invoice data, an HTTP failure carries its throwable, and no
        // connection gives Idle instead of an error.
        return when (val result = executeRequest {
            qrisInvoice(ApiEndpoints.brksyariahBank, area.kabupatenKotaId, inquiry, api::postInvoiceQris)
        }) {
            is ResultSuccess -> Success(result.data)
            is ResultFailure -> Failure(result.httpError.throwable)
            is NoConnection -> Idle()
        }
    }
}
