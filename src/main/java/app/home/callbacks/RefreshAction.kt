/*
 * Refresh callback that calls the fragment's observeViewModel again, the same call RetryAction
 * makes.
 */
package app.home.callbacks

import id.fendador.feature_installer.ui.home.HomeFragment

internal class RefreshAction(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.observeViewModel()
    }
}
