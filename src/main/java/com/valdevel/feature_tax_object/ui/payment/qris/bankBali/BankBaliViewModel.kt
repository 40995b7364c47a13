/*
 * Holds the LiveData through which BankBaliInvoiceFragment receives invoice states, and overrides
 * getDispatcher to supply a coroutine context.
 */
package com.valdevel.feature_tax_object.ui.payment.qris.bankBali

import com.valdevel.component_base_feature.BaseViewModel
import app.fragment.callbacks.SingleEventLiveData
import com.valdevel.component_base_feature.ViewState
import com.valdevel.domain_bankbali.data.BankBaliInvoiceQrisDomainDao
import repository.BankBaliRepository
import kotlin.coroutines.CoroutineContext

class BankBaliViewModel(val repository: BankBaliRepository) : BaseViewModel() {

    override fun getDispatcher(): CoroutineContext {
        return android.support.v4.media.a_2.i()
    }

    /**
     * The fragment fills it through executeUseCase and observes it in handleInvoice.
     */
    val invoiceLiveData = SingleEventLiveData<ViewState<BankBaliInvoiceQrisDomainDao>>()

}
