/*
 * Adapts an upload request for attachment index i into a no-argument callback.
 */
package tax.report.attachments

import id.fendador.feature_installer_sg.CustomMyDetailFragment

class ShowAttachmentAction(private val fragment: CustomMyDetailFragment, private val i: Int) :
    () -> Unit {
    override fun invoke() {
        fragment.onUploadRequested(i)
    }
}
