package app.garrodor.detail

import androidx.lifecycle.Observer
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment
import resources.StringResources
import app.fragment.callbacks.UiState as ViewState

/**
 * Handles updates to the view state for the ticket cancellation process.
 *
 * This observer is responsible for managing the UI state based on the cancellation operation's result,
 * including success, failure and no-connection states.
 */
class ViewStateObserver<T>(private val fragment: DetailMyRequestFragment) : Observer<T> {
    override fun onChanged(value: T) {
        when (value) {
            is ViewState.Loading<*> -> {
            }
            is ViewState.Success<*> -> {
                // Success must carry a BooleanDomainDao; any other payload throws
                // ClassCastException.
                val response = value.value as BooleanDomainDao
                when (response.boolean) {
                    true -> {
                        fragment.showSuccess(
                            fragment.getString(StringResources.canceling_success),
                            fragment.getString(StringResources.queue_do_cancel)
                        )
                        // Detail is reloaded after a successful cancel so the screen reflects the
                        // new status.
                        fragment.fetchDetail()
                    }

                    else -> fragment.showErrorMessage(response.message)
                }
            }
            is ViewState.Failure<*> -> {
                fragment.showGenericError(null, FragmentCallbackLambda(fragment))
            }
            is ViewState.Idle<*> -> {
                // Idle is the state this screen handles as no connection.
                fragment.showNoInternet(FragmentCallbackLambda(fragment))
            }
            else -> {}
        }
    }
}
