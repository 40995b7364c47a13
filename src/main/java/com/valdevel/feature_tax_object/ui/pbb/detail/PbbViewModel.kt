/*
 * Gives PbbFragment a tax object repository and two LiveData channels: the list returned by the
 * tax object search, and whether adding an object succeeded.
 */
package com.valdevel.feature_tax_object.ui.pbb.detail

import androidx.lifecycle.MutableLiveData
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import app.fragment.callbacks.UiState
import kotlin.coroutines.CoroutineContext
import data.remote2.TaxObjectRemote

class PbbViewModel(
    val taxObjectRepository: TaxObjectRemote
) : BaseViewModel() {

    /**
     * Unlike the single-event channels, plain MutableLiveData keeps its last value and replays it
     * to each new observer.
     */
    val taxObjectsLiveData = MutableLiveData<UiState<List<TaxObjectDomainDao>>>()
    val addTaxObjectResult = MutableLiveData<UiState<Boolean>>()

    override fun getDispatcher(): CoroutineContext = android.support.v4.media.a_2.i()

}
