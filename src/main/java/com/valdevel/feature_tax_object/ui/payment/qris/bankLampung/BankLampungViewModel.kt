/*
 * Holds invoiceState, which the invoice fragment observes, and exposes its repository internally;
 * the fragment passes this view model to CallTaxInvoiceCoroutine to run the invoice request.
 */
package com.valdevel.feature_tax_object.ui.payment.qris.bankLampung

import com.valdevel.component_base_feature.BaseViewModel
import app.fragment.callbacks.SingleEventLiveData
import com.valdevel.component_base_feature.ViewState
import com.valdevel.domain_banklampung.data.BankLampungInvoiceQrisDomainDao
import repository.BankLampungRepository

class BankLampungViewModel(internal val repository: BankLampungRepository) : BaseViewModel() {

    override fun getDispatcher() = android.support.v4.media.a_2.i()

    val invoiceState = SingleEventLiveData<ViewState<BankLampungInvoiceQrisDomainDao>>()
}
