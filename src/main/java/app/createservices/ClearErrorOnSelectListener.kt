/*
 * Removes the error on the service field once the user picks a real entry. Index 0 is the
 * placeholder and leaves the error in place, and clearing the selection does nothing.
 */
package app.createservices

import android.view.View
import android.widget.AdapterView

import com.valdevel.telnevia.ui.create.services.BogorCreateRequestServicesFragment

/** Clears the category-spinner error once a real item is selected. */
class ClearErrorOnSelectListener(
    private val fragment: BogorCreateRequestServicesFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (position > 0) fragment.binding.tvService.setError(null)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
