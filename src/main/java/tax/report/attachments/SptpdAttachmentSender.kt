/*
 * Matches each file picked in the fragment to an attachment entry by name, then writes the file's
 * path into that entry and sets its sendStatus to 1. The view model's selected position carries
 * the match from the search to the write and is reset to -1 afterwards.
 */
package tax.report.attachments

import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import id.fendador.feature_installer_sg.CustomMyDetailFragment

class SptpdAttachmentSender(private val fragment: CustomMyDetailFragment) {
    fun sendAttachments() {
        fragment.attachments.forEach { file ->
            var position = -1
            fragment.viewModel2.getAttachments().forEachIndexed { i, attachment ->
                // only the first attachment with a matching name is used
                if (position == -1 && "${attachment.nama}" == "${file.fileName}") {
                    position = i
                }
            }

            // auto map the file url
            fragment.viewModel2.setSelectedFilePosition(position)
            val model = fragment.viewModel2
            val filePath = file.filePath
            val selected = model.getSelectedFilePosition()
            // A file with no matching name leaves the position at -1 and is skipped; the size
            // check also guards against a position beyond the current list.
            if (selected != -1 && selected < model.getAttachments().size) {
                val data = model.attachments
                ((data.value as ArrayList<*>)[selected] as TaxAttachmentDomainDao).filePath = filePath
                ((data.value as ArrayList<*>)[selected] as TaxAttachmentDomainDao).sendStatus = 1
                model.setSelectedFilePosition(-1)
            }
        }
    }
}
