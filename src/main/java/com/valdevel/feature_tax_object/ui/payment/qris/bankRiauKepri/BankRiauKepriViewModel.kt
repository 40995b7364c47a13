package com.valdevel.feature_tax_object.ui.payment.qris.bankRiauKepri

import com.valdevel.component_base_feature.BaseViewModel
import app.fragment.callbacks.SingleEventLiveData
import com.valdevel.component_base_feature.ViewState
import com.valdevel.domain_bankriaukepri.data.BankRiaukepriInvoiceQrisDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import kotlinx.coroutines.Dispatchers
import repository.InquiryRepository
import kotlin.coroutines.CoroutineContext

class BankRiauKepriViewModel(private val inquiryRepository: InquiryRepository) : BaseViewModel() {

    val invoiceState = SingleEventLiveData<ViewState<BankRiaukepriInvoiceQrisDomainDao>>()

    /**
     * Repository calls run on the IO dispatcher, off the main thread.
     */
    override fun getDispatcher(): CoroutineContext
        = Dispatchers.IO

    fun invoiceRequest(inquiry: InquiryDomainDao?) {
        executeUseCase {
            // postValue is used because this runs off the main thread; setValue would throw here.
            invoiceState.postValue(inquiryRepository.getInvoiceQris(inquiry))
        }
    }

    /** Drops the last invoice answer: SingleEventLiveData hands each answer to one observer once, so there is nothing left to hand on. */
    fun reset() {
    }

}
