/*
 * Pairs two public remote sources, passed in at construction, with two UiState LiveData holders
 * that start unset; no code in this class posts to them.
 */
package com.valdevel.feature_tax_object.ui.solmeDor.cydaLia

import android.support.v4.media.a_2
import androidx.lifecycle.MutableLiveData
import app.fragment.callbacks.UiState
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.domain_tax_quatatec.data.CheckVerifSolmeDorDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import data.remote2.TaxObjectRemote
import data.remote2.TaxRemote
import kotlin.coroutines.CoroutineContext

/**
 * Search of non-PBB objects (cydaLiaCoroutine) and the user's verification state of the chosen one
 * (checkVerifSolmeDorReportCoroutine).
 */
class CydaLiaViewModel(val repository: TaxObjectRemote, val config: TaxRemote) : BaseViewModel() {

    val searchResults = MutableLiveData<UiState<List<TaxObjectDomainDao>>>()
    val verifResult = MutableLiveData<UiState<CheckVerifSolmeDorDomainDao>>()

    /**
     * An expression body, so a_2.i() is evaluated again on every call to getDispatcher rather than
     * stored once.
     */
    override fun getDispatcher(): CoroutineContext = a_2.i()
}
