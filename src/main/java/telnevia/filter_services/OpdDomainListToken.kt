/*
 * Reacts to each UiState emitted while a filter level's list loads, driving the
 * FilterServicesFragment passed in. A loading state shows the overlay, and each of the other three
 * states hides it. On success it reads the view model's selected level, resets filters for that
 * level and fills the matching spinner from the matching view model list. A failure shows its
 * error unless the message equals the "empty" string, and idle shows the no-internet notice.
 */
package telnevia.filter_services

import app.fragment.callbacks.UiState
import com.valdevel.telnevia.ui.create.filter.FilterServicesFragment
import resources.StringResources

class OpdDomainListToken(private val receiver: FilterServicesFragment) : (UiState<*>) -> Unit {
    override fun invoke(uiState: UiState<*>) {
        when (uiState) {

            is UiState.Loading<*> -> {
                receiver.showOverlay()
            }

            is UiState.Success<*> -> {
                receiver.hideOverlay()
                val level = receiver.viewModel.selectedLevel
                receiver.resetFilters(level)
                // Levels 1 to 3 pick the OPD, kelurahan and RW spinners; any other value, such as
                // 0 or 5, falls to the RT spinner. Only level 1 passes null instead of a container
                // layout.
                when (level) {

                    1 -> receiver.populateSpinner(
                        level,
                        receiver.binding.spOpd,
                        receiver.viewModel.opdList,
                        null,
                    )

                    2 -> receiver.populateSpinner(
                        level,
                        receiver.binding.spKelurahan,
                        receiver.viewModel.kelurahanList,
                        receiver.binding.llKelurahan,
                    )

                    3 -> receiver.populateSpinner(
                        level,
                        receiver.binding.spRw,
                        receiver.viewModel.rwList,
                        receiver.binding.llRw
                    )

                    else -> receiver.populateSpinner(
                        level,
                        receiver.binding.spRt,
                        receiver.viewModel.rtList,
                        receiver.binding.llRt
                    )
                }

            }

            is UiState.Failure<*> -> {
                receiver.hideOverlay()
                // A null error skips the message check and still goes to showThrowableError.
                val throwable = uiState.error
                // An "empty" result message is not shown as an error
                if (throwable == null || !throwable.message.equals(receiver.getString(StringResources.empty), false)) {
                    receiver.showThrowableError(throwable)
                }

            }

            is UiState.Idle<*> -> {
                receiver.hideOverlay()
                receiver.showNoInternet {
                }
            }
        }
    }

}
