/*
 * Holds the local-government lists and the state streams used by CalviTroFragment. Loading is
 * handed to use cases run through executeUseCase on the IO dispatcher. filterDomains rebuilds
 * filteredDomains from allDomains and posts the result on resultState. The fragment reads both
 * lists directly, so the use cases, this class and the UI share them as mutable state.
 */
package com.valdevel.feature_utils.ui.localGovt

import android.text.TextUtils
import app.fragment.callbacks.Loading
import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.core.utils.LocalGovtDomainDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.calvitro.CalviTroCallCoroutine
import app.calvitro.CheckCalviTroCoroutine
import zalmevio.ZalmeVioSource

class CalviTroViewModel (val repository: ZalmeVioSource) : BaseViewModel() {

    val resultState  = SingleEventLiveData<UiState<List<LocalGovtDomainDao>>>()
    /**
     * The full list, which filterDomains only reads.
     */
    val allDomains = ArrayList<LocalGovtDomainDao>()
    val filteredDomains = ArrayList<LocalGovtDomainDao>()
    val pendingState  = SingleEventLiveData<UiState<List<LocalGovtDomainDao>>>()

    override fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Loads the local governments for the filter; the list arrives on resultState.
     */
    fun loadLocalGovs(isRefresh: Boolean, filter: String) {
        executeUseCase(CalviTroCallCoroutine(this, isRefresh, filter))
    }

    /**
     * Re-reads the stored area from the server list; the result arrives on pendingState.
     */
    fun checkCalviTro() {
        executeUseCase(CheckCalviTroCoroutine(this))
    }

    fun filterDomains(query: String?) {
        resultState.postValue(Loading())
        filteredDomains.clear()
        val listDomains: ArrayList<LocalGovtDomainDao> = ArrayList()
        listDomains.addAll(this.allDomains)
        when {
            !TextUtils.isEmpty(query) -> {
                val filteredList: ArrayList<LocalGovtDomainDao> = ArrayList()
                for (domain in listDomains) {
                    // This is a case-insensitive substring match on the name, and "" + domain.name
                    // turns a null name into "null". The query "nor" keeps "North District" and
                    // "NORTH BAY", while an empty or null query copies everything.
                    if (("" + domain.name).contains("" + query, ignoreCase = true)
                    )
                        filteredList.add(domain)
                }
                this.filteredDomains.addAll(filteredList)
            }
            else -> {
                this.filteredDomains.addAll(listDomains)
            }
        }
        // postValue can be called from any thread. The posted list is filteredDomains itself, so a
        // later call changes the list the UI already holds.
        resultState.postValue(Success( filteredDomains))
    }

}
