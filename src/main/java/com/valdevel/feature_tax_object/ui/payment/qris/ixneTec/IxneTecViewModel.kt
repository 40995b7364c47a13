/*
 * Holds the QR invoice state for IxneTecInvoiceFragment, built on BaseViewModel with a repository
 * and the default dispatcher.
 */
package com.valdevel.feature_tax_object.ui.payment.qris.ixneTec

import android.support.v4.media.DispatcherProvider
import app.fragment.callbacks.SingleEventLiveData
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.component_base_feature.ViewState
import com.valdevel.domain_ixnetec.data.IxneTecInvoiceQrisDomainDao
import kotlin.coroutines.CoroutineContext
import repository.BankSulselbarRepository

/**
 * Holds the QR invoice state that IxneTecInvoiceFragment observes.
 */
class IxneTecViewModel(val repository: BankSulselbarRepository) : BaseViewModel() {
    /**
     * SingleEventLiveData carries each loading, success, failure or idle state for the invoice.
     * The fragment reads it through the read-only getter below.
     */
    private val _invoiceState = SingleEventLiveData<ViewState<IxneTecInvoiceQrisDomainDao>>()
    val invoiceState: SingleEventLiveData<ViewState<IxneTecInvoiceQrisDomainDao>>
        get() = _invoiceState

    /**
     * Supplies the default dispatcher from DispatcherProvider as this view model's coroutine
     * context.
     */
    override fun getDispatcher(): CoroutineContext
        = DispatcherProvider.defaultDispatcher()
}
