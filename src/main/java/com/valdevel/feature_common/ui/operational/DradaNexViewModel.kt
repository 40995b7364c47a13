package com.valdevel.feature_common.ui.operational

import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.UiState
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.domain_utils.data.OperationHourDomainDao
import nd.f_2
import zalmevio.ZalmeVioSource
import java.util.ArrayList

/**
 * Model View untuk jam operasional
 */
class DradaNexViewModel(private val repository: ZalmeVioSource) : BaseViewModel() {

    override fun getDispatcher(): f_2
        = android.support.v4.media.a_2.i()

    /**
     * Backing list for the hours shown; operationHoursLiveData reports the loading and result
     * state of that list to observers.
     */
    val operationHours = ArrayList<OperationHourDomainDao>()
    val operationHoursLiveData = SingleEventLiveData<UiState<List<OperationHourDomainDao>>>()
}
