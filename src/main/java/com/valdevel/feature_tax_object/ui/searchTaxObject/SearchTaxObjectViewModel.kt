package com.valdevel.feature_tax_object.ui.searchTaxObject

import android.support.v4.media.a_2
import androidx.lifecycle.s_2
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import app.fragment.callbacks.UiState
import coroutines.DispatcherContext
import data.remote2.TaxObjectRemote

class SearchTaxObjectViewModel(private val repository: TaxObjectRemote) : BaseViewModel() {


    override fun getDispatcher(): DispatcherContext
        = a_2.i()

    /**
     * Observed by SearchTaxObjectFragment.loadData, which shows or hides its overlay from these
     * states.
     */
    val searchResult = s_2<UiState<List<TaxObjectDomainDao>>>()
}
