/*
 * Fetches a tax inquiry and requests its invoice, publishing each answer as a UiState on
 * single-event LiveData. getRenvaNia turns the repository result into a state on inquiryResult
 * itself, or hands the inquiry to PostInquiryCoroutine. callTaxInvoice passes the work to
 * CallTaxInvoiceCoroutine together with this view model. Both run through executeUseCase from
 * BaseViewModel.
 */
package com.valdevel.feature_tax_object.ui.payment.taxPayment

import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_tax_quatatec.data.InvoiceDomainDao
import common.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.SingleEventLiveData
import common.Success
import app.fragment.callbacks.UiState
import app.favorite.FavoriteDomainSource
import kotlin.coroutines.CoroutineContext
import zalmevio.ZalmeVioSource
import data.remote2.InquiryRemote
import result.ApiFailure
import result.ApiSuccess
import app.result.NoConnection
import taxpayment.PostInquiryCoroutine
import taxpayment.ui.CallTaxInvoiceCoroutine

class TaxPaymentViewModel(
    internal val inquiryRepository: InquiryRemote,
    internal val paymentRepository: ZalmeVioSource,
    internal val taxObjectRepository: FavoriteDomainSource
) : BaseViewModel() {

    /**
     * These are screen inputs kept between calls; no method in this class reads them, so callers
     * set and read them directly.
     */
    var objectNumber: String? = null
    var periodYear: String? = null
    var monthCode: Int = 0
    var paymentCode: String? = null
    var statusCode: Int = 0

    val inquiryResult = SingleEventLiveData<UiState<InquiryDomainDao>>()
    val invoiceResult = SingleEventLiveData<UiState<InvoiceDomainDao>>()

    override fun getDispatcher(): CoroutineContext = android.support.v4.media.a_2.i()

    fun getRenvaNia(objectCode: Int, objectNumber: String, periodYear: String, autoPost: Boolean) {
        executeUseCase {
            // The result type picks the state: ApiSuccess passes the inquiry on, ApiFailure posts
            // Failure with the throwable from the HTTP error, and NoConnection posts Idle, the
            // state that PbbFragment shows as no internet.
            when (val result = inquiryRepository.fetchInquiry(objectCode, objectNumber, periodYear)) {
                is ApiSuccess -> {
                    val inquiry = result.data
                    // With autoPost true, the inquiry goes to PostInquiryCoroutine, started as a
                    // further use case from inside this one; with false, postInquiry posts it at
                    // once.
                    if (autoPost) executeUseCase(PostInquiryCoroutine(this, inquiry))
                    else postInquiry(inquiry)
                }
                is ApiFailure -> inquiryResult.postValue(Failure(result.httpError.throwable))
                is NoConnection -> inquiryResult.postValue(Idle())
            }
        }
    }

    fun postInquiry(inquiry: InquiryDomainDao) {
        // getRenvaNia calls this directly when autoPost is false.
        inquiryResult.postValue(Success(inquiry))
    }

    /** Asks for the VA invoice of the bill; the answer arrives on invoiceResult. */
    fun callTaxInvoice(kabupatenKotaId: Int, inquiry: InquiryDomainDao) {
        executeUseCase(CallTaxInvoiceCoroutine(this, kabupatenKotaId, inquiry))
    }

    /**
     * Drops the last invoice answer. SingleEventLiveData hands each answer to one observer once, so
     * there is nothing left to hand on.
     */
    fun killTaxInvoiceValue() {
    }

    /** Drops the last inquiry answer (see killTaxInvoiceValue). */
    fun reset() {
    }

}
