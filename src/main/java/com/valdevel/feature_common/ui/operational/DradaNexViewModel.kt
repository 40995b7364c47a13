/*
 * Holds the operation hours of a ticket category. callDradaNex, or its alias getDradaNex, hands
 * executeUseCase a CallDradaNexContinuation that is given this view model, so it can reach
 * repository, operationHours and operationHoursLiveData.
 */
package com.valdevel.feature_common.ui.operational

import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.UiState
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.domain_utils.data.OperationHourDomainDao
import kotlin.coroutines.CoroutineContext
import app.dradanex.CallDradaNexContinuation
import zalmevio.ZalmeVioSource
import java.util.ArrayList

/**
 * Model View untuk jam operasional
 */
class DradaNexViewModel(val repository: ZalmeVioSource) : BaseViewModel() {

    override fun getDispatcher(): CoroutineContext
        = android.support.v4.media.a_2.i()

    val operationHours = ArrayList<OperationHourDomainDao>()
    val operationHoursLiveData = SingleEventLiveData<UiState<List<OperationHourDomainDao>>>()

    // The screens read the same state and start the same loader under these names.
    val dradaNexLive get() = operationHoursLiveData
    val dradaNexState get() = operationHoursLiveData
    val dradaNexLiveData get() = operationHoursLiveData

    /**
     * The continuation's third argument is passed as null.
     */
    fun callDradaNex(ticketCategoryId: Int) = executeUseCase(CallDradaNexContinuation(this, ticketCategoryId, null))

    /**
     * Same call as callDradaNex, so both names start the same load.
     */
    fun getDradaNex(ticketCategoryId: Int) = callDradaNex(ticketCategoryId)

    /**
     * Runs any suspend block through the same executeUseCase path as the loaders.
     */
    fun launch(block: suspend () -> Unit) = executeUseCase(block)
}
