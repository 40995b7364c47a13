/*
 * Wraps CydaLiaFragment.resetSearchList as a no-argument function so it can be passed as a
 * callback.
 */
package cydalia.support

import com.valdevel.feature_tax_object.ui.solmeDor.cydaLia.CydaLiaFragment

class ClearSearchResultAction(private val fragment: CydaLiaFragment): () -> Unit {
    override fun invoke() { fragment.resetSearchList() }
}
