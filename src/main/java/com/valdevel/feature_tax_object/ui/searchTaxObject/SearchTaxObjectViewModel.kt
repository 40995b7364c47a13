/*
 * Runs the tax-object lookup through the repository and publishes its progress and outcome as UI
 * states on searchResult, which the fragment observes.
 */
package com.valdevel.feature_tax_object.ui.searchTaxObject

import android.support.v4.media.a_2
import androidx.lifecycle.MutableLiveData
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import app.fragment.callbacks.UiState
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import kotlin.coroutines.CoroutineContext
import data.remote2.TaxObjectRemote

class SearchTaxObjectViewModel(private val repository: TaxObjectRemote) : BaseViewModel() {


    override fun getDispatcher(): CoroutineContext
        = a_2.i()

    val searchResult = MutableLiveData<UiState<List<TaxObjectDomainDao>>>()

    /** Looks the PBB object up by NOP in the area; the fragment opens its detail. */
    fun search(kabupatenKotaId: Int, nop: String) = executeUseCase {
        searchResult.value = Loading()
        when (val result = repository.listTaxObjectsByType(kabupatenKotaId, nop)) {
            is app.result.Success -> searchResult.value = Success(result.data)
            is app.result.Failure -> searchResult.value = Failure(result.httpError.throwable)
            is app.result.NoConnection -> searchResult.value = Idle()
        }
    }
}
