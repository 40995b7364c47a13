/*
 * Holds the management screen's data: allTaxObjects, filteredTaxObjects and the result LiveData
 * that the fragment observes. The fragment uses allTaxObjects to decide on the loading overlay,
 * and filteredTaxObjects for the adapter and the empty state.
 */
package com.valdevel.feature_tax_object.ui.solmeDor.management

import android.support.v4.media.a_2

import androidx.lifecycle.MutableLiveData

import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao

import app.fragment.callbacks.UiState

import remote.TaxObjectDataSource

import kotlin.coroutines.CoroutineContext

class ManagementSolmeDorViewModel(val repository: TaxObjectDataSource) : BaseViewModel() {
    val allTaxObjects = arrayListOf<TaxObjectDomainDao>()
    val filteredTaxObjects = arrayListOf<TaxObjectDomainDao>()

    val result: MutableLiveData<UiState<List<TaxObjectDomainDao>?>> = MutableLiveData()

    override fun getDispatcher(): CoroutineContext {
        return a_2.i()
    }

}
