/*
 * Holds the inquiry screen's state: three data sources from the constructor, the object name and
 * identity number being searched, a page index and a mutable list of inquiries. Results reach the
 * screen as UiState values on single-event LiveData: one channel for a list of inquiries, one for
 * a single inquiry and one for the selected inquiry.
 */
package com.valdevel.feature_tax_object.ui.payment.renvaNia

import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.UiState
import app.favorite.FavoriteDomainSource
import kotlin.coroutines.CoroutineContext
import data.remote2.InquiryRemote
import taxobject.TaxObjectDomainDataSource

class RenvaNiaViewModel(
    internal val inquiryUseCase: TaxObjectDomainDataSource,
    internal val inquiryRepository: InquiryRemote,
    internal val taxObjectRepository: FavoriteDomainSource
) : BaseViewModel() {

    var objectName: String? = null
    var identityNumber: String? = null
    var pageIndex: Int = 0
    /**
     * Declared val, so the same list instance lives as long as the view model; callers change its
     * contents rather than replacing it.
     */
    val inquiryList: ArrayList<InquiryDomainDao> = arrayListOf()

    /**
     * Each channel carries a UiState wrapper, so an observer can tell a loaded value apart from a
     * loading, failed or idle state.
     */
    val inquiryListResult = SingleEventLiveData<UiState<List<InquiryDomainDao>>>()
    val inquiryResult = SingleEventLiveData<UiState<InquiryDomainDao>>()
    val selectedInquiryResult = SingleEventLiveData<UiState<InquiryDomainDao>>()
    private val pendingResult = SingleEventLiveData<UiState<Any>>()

    override fun getDispatcher(): CoroutineContext = android.support.v4.media.a_2.i()
}
