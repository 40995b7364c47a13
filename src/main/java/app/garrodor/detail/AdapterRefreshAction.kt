/*
 * Clears the view model's selected position, then has the action adapter rebind all of its items
 * through notifyDataSetChanged.
 */
package app.garrodor.detail

import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

internal class AdapterRefreshAction(
    private val fragment: DetailMyRequestFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.selectedPosition.value = null
        fragment.actionAdapter.notifyDataSetChanged()
    }
}
