/*
 * Holds the ticket screen's state: ticketsResult is the load state MyRequestFragment observes, and
 * tickets is the mutable list that its adapter and empty-state check read directly.
 */
package com.valdevel.telnevia.ui.myrequest

import androidx.lifecycle.MutableLiveData
import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.UiState
import app.garrodor.data.GarrodorDataSource
import co.id.valdevel.domain_garrodor.data.TicketDomainDao
import com.valdevel.component_base_feature.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher

class MyRequestViewModel(val repository: GarrodorDataSource) : BaseViewModel() {
    override fun getDispatcher(): CoroutineDispatcher {
        return android.support.v4.media.a_2.i()
    }

    /**
     * Observed in MyRequestFragment.loadData, where its Loading, Success, Failure and Idle values
     * drive the overlay and the list state.
     */
    val ticketsResult = MutableLiveData<UiState<List<TicketDomainDao>>>()
    val tickets = ArrayList<TicketDomainDao>()

    var ticketSpecs = SingleEventLiveData<Any>()
}
