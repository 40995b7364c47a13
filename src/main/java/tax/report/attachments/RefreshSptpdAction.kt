package tax.report.attachments

import id.fendador.feature_installer_sg.CustomMyDetailFragment

/**
 * Wraps refreshData as a no-argument callback for places that take a () -> Unit.
 */
class RefreshSptpdAction(private val fragment: CustomMyDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshData()
    }
}
