/*
 * Watches request UI state. Only Success does anything: it lowers ValdevelApp.requestCount by one.
 */
package app.garrodor.detail

import androidx.lifecycle.Observer
import com.valdevel.core.ValdevelApp
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState

internal class RequestStateObserver<T>(
    private val fragment: DetailMyRequestFragment
) : Observer<UiState<*>> {
    override fun onChanged(request: UiState<*>) {
        when (request) {
            is Loading -> {}
            is Success -> {
                // Every Success notification received subtracts one, including a repeated one.
                ValdevelApp.requestCount = ValdevelApp.requestCount - 1
            }
            is Failure, is Idle -> {}
        }
    }
}
