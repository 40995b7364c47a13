/*
 * Retry callback that reloads the service categories through the fragment's
 * observeAndLoadCategories.
 */
package app.createservices

import com.valdevel.telnevia.ui.create.services.BogorCreateRequestServicesFragment

/** Reloads the categories. */
class ReloadBogorServicesAction(
    private val fragment: BogorCreateRequestServicesFragment
) : () -> Unit {
    override fun invoke() = fragment.observeAndLoadCategories()
}
