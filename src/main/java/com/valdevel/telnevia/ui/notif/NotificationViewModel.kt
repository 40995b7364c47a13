/*
 * Holds the notification screen's state: notificationsResult and the mutable notifications list
 * back the list view, and detailResult carries the read notification whose link
 * NotificationFragment opens.
 */
package com.valdevel.telnevia.ui.notif

import androidx.lifecycle.MutableLiveData
import app.fragment.callbacks.UiState
import app.garrodor.data.GarrodorDataSource
import co.id.valdevel.domain_garrodor.data.NotificationDomainDao
import com.valdevel.component_base_feature.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher

class NotificationViewModel(val repository: GarrodorDataSource) : BaseViewModel() {
    override fun getDispatcher(): CoroutineDispatcher {
        return android.support.v4.media.a_2.i()
    }

    val notificationsResult = MutableLiveData<UiState<List<NotificationDomainDao>>>()
    /**
     * Read directly by the adapter and by the empty-state check in NotificationFragment.
     */
    val notifications = ArrayList<NotificationDomainDao>()

    val detailResult = MutableLiveData<UiState<NotificationDomainDao>>()
}
