package tax.report.attachments

import id.fendador.feature_installer_sg.CustomMyDetailFragment

/**
 * Wraps the file pick (to replace the previewed file) as a no-argument callback for places that take a () -> Unit.
 */
class RefreshSptpdAction(private val fragment: CustomMyDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.requestStoragePermission()
    }
}
