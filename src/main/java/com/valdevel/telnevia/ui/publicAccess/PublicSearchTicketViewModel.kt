/*
 * Holds the ticket search result for the fragment as a SingleEventLiveData of UiState. The
 * fragment observes daoResult and sets it back to null when its view is destroyed, and coroutines
 * run on the dispatcher from a_2.i().
 */
package com.valdevel.telnevia.ui.publicAccess

import android.support.v4.media.a_2
import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.UiState
import app.garrodor.data.GarrodorDataSource
import co.id.valdevel.domain_garrodor.data.PublicSearchTicketDomainDao
import com.valdevel.component_base_feature.BaseViewModel
import kotlin.coroutines.CoroutineContext

class PublicSearchTicketViewModel(
	val repository: GarrodorDataSource,
) : BaseViewModel() {

	val daoResult = SingleEventLiveData<UiState<PublicSearchTicketDomainDao>>()

	/** Drops the last search state when the screen's view goes. */
	fun clearAndResetViewModel() {
		daoResult.value = null
	}

	override fun getDispatcher(): CoroutineContext
		= a_2.i()
}
