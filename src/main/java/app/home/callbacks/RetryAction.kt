/*
 * Retry callback that calls the fragment's observeViewModel again, the same call RefreshAction
 * makes.
 */
package app.home.callbacks

import id.fendador.feature_installer.ui.home.HomeFragment

internal class RetryAction(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.observeViewModel()
    }
}
