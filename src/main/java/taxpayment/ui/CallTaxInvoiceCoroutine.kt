/*
 * Fetches an invoice for the given tax type and inquiry through inquiryRepository and reports it
 * on invoiceResult. Loading is posted first, then the response data on success, the HTTP error's
 * throwable on failure, or Idle when there is no connection. Any other response type posts nothing
 * after Loading.
 */
package taxpayment.ui

import androidx.datastore.preferences.protobuf.h1_2
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentViewModel
import result.Failure
import app.result.NoConnection
import result.Success
import viewstate.Failure as UiFailure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import viewstate.Success as UiSuccess

class CallTaxInvoiceCoroutine(
	private val model: TaxPaymentViewModel,
	private val taxType: Int,
	private val inquiry: InquiryDomainDao
) : suspend () -> Unit {

	override suspend operator fun invoke() {
		model.invoiceResult.postValue(Loading())
		h1_2.n()
		val response = model.inquiryRepository.fetchInvoice(taxType, inquiry)
		if (response is Success) {
			model.invoiceResult.postValue(UiSuccess(response.data))
		}
		if (response is Failure) {
			model.invoiceResult.postValue(UiFailure(response.httpError.throwable))
		}
		if (response is NoConnection) {
			model.invoiceResult.postValue(Idle())
		}
	}
}
