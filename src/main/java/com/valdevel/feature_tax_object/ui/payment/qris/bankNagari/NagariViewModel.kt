package com.valdevel.feature_tax_object.ui.payment.qris.bankNagari

import com.valdevel.component_base_feature.BaseViewModel
import app.fragment.callbacks.SingleEventLiveData
import com.valdevel.component_base_feature.ViewState
import com.valdevel.domain_banknagari.data.InvoiceQrisDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import app.invoice.query.InvoiceQrisSource
import kotlin.coroutines.CoroutineContext
import app.area.SelectedArea
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.result.NoConnection
import app.result.Failure as ResultFailure
import app.result.Success as ResultSuccess

class NagariViewModel(
	private val repository: InvoiceQrisSource
) : BaseViewModel() {

	// Nagari Invoice
	override fun getDispatcher(): CoroutineContext = android.support.v4.media.a_2.i()

	val invoiceState =
		SingleEventLiveData<ViewState<InvoiceQrisDomainDao>>()

	/**
	 * A null inquiry is passed through unchanged to the repository.
	 */
	fun getInvoice(inquiry: InquiryDomainDao?) {
		executeUseCase {
			// postValue hands the result to the main thread, because this runs on the dispatcher
			// from getDispatcher.
			// The area's id comes from the stored selection; each repository outcome maps onto one screen state.
			invoiceState.postValue(Loading())
			val area = SelectedArea.getSelectedArea()
			invoiceState.postValue(when (val result = repository.getInvoiceQris(area!!.kabupatenKotaId, inquiry!!)) {
				is ResultSuccess -> Success(result.data)
				is ResultFailure -> Failure(result.httpError.throwable)
				is NoConnection -> Idle()
			})
		}
	}
}
