package com.valdevel.component_base_feature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * Base class for every View Model
 */
abstract class BaseViewModel : ViewModel(), KoinComponent {

    /**
     * Context that every coroutine from executeUseCase runs on.
     */
    abstract fun getDispatcher(): CoroutineContext

    /**
     * Launches [block] in a coroutine on the context from [getDispatcher]
     */
    fun executeUseCase(block: suspend () -> Unit) {
        // The launch is not awaited, so block's work finishes after this returns.
        viewModelScope.launch(getDispatcher()) {
            block()
        }
    }

    /**
     * Cancels the coroutines this view model has running.
     */
    fun clearJobs() {
        viewModelScope.coroutineContext.cancelChildren()
    }
}
