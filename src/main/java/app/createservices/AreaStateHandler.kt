/*
 * Reacts to each area-loading state of the Bogor request screen by toggling the overlay and, on
 * success, refilling the matching spinner. The level comes from the view model, not from the state
 * value, so selectedLevel must already name the level that was loaded when Success arrives.
 */
package app.createservices

import androidx.lifecycle.Observer

import com.valdevel.telnevia.ui.create.services.BogorCreateRequestServicesFragment

import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.resources.StringResources

/**
 * Observer of the area levels on the Bogor screen (the same steps as the one AreaSelectionListener
 * registers): refills the spinner of the level the view model reports as loaded.
 */
class AreaStateHandler(
    private val fragment: BogorCreateRequestServicesFragment
) : Observer<UiState<*>> {

    override fun onChanged(value: UiState<*>) {
        when (value) {
            is Loading -> fragment.showOverlay()
            is Success -> {
                fragment.hideOverlay()
                // Level 1 refills spKecamatan from opdList, and level 2 refills spKelurahan from
                // kelurahanList; any other level only resets the dependent spinners.
                val level = fragment.filterViewModel.selectedLevel
                fragment.resetDependentSpinners(level)
                when (level) {
                    1 -> fragment.populateSpinner(level, fragment.binding.spKecamatan, fragment.filterViewModel.opdList)
                    2 -> fragment.populateSpinner(level, fragment.binding.spKelurahan, fragment.filterViewModel.kelurahanList)
                }
            }
            is Failure -> {
                fragment.hideOverlay()
                // An empty result is not shown as an error.
                if (value.error.message?.contains(fragment.getString(StringResources.empty)) != true) {
                    // A null message makes the safe call yield null, which is not true, so the
                    // error is shown.
                    fragment.showThrowableError(value.error)
                }
            }
            is Idle -> {
                fragment.hideOverlay()
                fragment.showNoInternet(NoOpAction)
            }
        }
    }
}
