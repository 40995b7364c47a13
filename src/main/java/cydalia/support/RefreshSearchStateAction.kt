/*
 * Wraps CydaLiaFragment.loadSearchResults as a no-argument function for use as a callback.
 */
package cydalia.support

import com.valdevel.feature_tax_object.ui.solmeDor.cydaLia.CydaLiaFragment

class RefreshSearchStateAction(private val fragment: CydaLiaFragment): () -> Unit {
    override fun invoke() { fragment.loadSearchResults() }
}
