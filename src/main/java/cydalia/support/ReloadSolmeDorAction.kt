/*
 * Wraps CydaLiaFragment.onReload as a no-argument function for use as a callback.
 */
package cydalia.support

import com.valdevel.feature_tax_object.ui.solmeDor.cydaLia.CydaLiaFragment

class ReloadSolmeDorAction(private val fragment: CydaLiaFragment): () -> Unit {
    override fun invoke() { fragment.onReload() }
}
