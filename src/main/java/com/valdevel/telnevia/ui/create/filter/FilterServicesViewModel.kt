/*
 * Holds the filter screen's state: the area copied from preferences, one list per level
 * (organizations, kelurahan, RW, RT) that the fragment indexes with spinner position minus one,
 * and servicesLiveData, which the fragment observes for loaded lists.
 */
package com.valdevel.telnevia.ui.create.filter

import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.UiState
import app.garrodor.data.GarrodorDataSource
import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import com.valdevel.component_base_feature.BaseViewModel
import kotlin.coroutines.CoroutineContext
import java.util.ArrayList

/**
 * Model view untuk Fragment Filter Organizational Services
 */
class FilterServicesViewModel(val repository: GarrodorDataSource) : BaseViewModel() {

    override fun getDispatcher(): CoroutineContext
        = android.support.v4.media.a_2.i()

    /**
     * Indicated which level will loaded from the filter
     */
    var selectedLevel = 1
    var selectedAreaName: String? = null
    /**
     * Stays 0 until the fragment copies a saved area in onStart.
     */
    var selectedKabupatenKotaId = 0

    val opdList = ArrayList<OpdDomainDao>()
    val kelurahanList: ArrayList<OpdDomainDao> = ArrayList<OpdDomainDao>()
    val rwList = ArrayList<OpdDomainDao>()
    val rtList = ArrayList<OpdDomainDao>()

    // SideEffect
    val servicesLiveData = SingleEventLiveData<UiState<List<OpdDomainDao>>>()

    companion object {

    }
}
