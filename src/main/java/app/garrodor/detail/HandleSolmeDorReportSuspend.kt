/*
 * Turns each tax attachment into an AttachmentDomainDao and appends it to the fragment's
 * attachments list, keeping the input order. Calling it twice with the same list adds the entries
 * twice, and an empty list changes nothing.
 */
package app.garrodor.detail

import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao as QuatatecAttachmentDomainDao
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

fun handleSolmeDorReportSuspend(attachments: List<QuatatecAttachmentDomainDao>, fragment: DetailMyRequestFragment) {
    for (attachment in attachments) {
        val fakeAtt = AttachmentDomainDao()
        fakeAtt.fileName = attachment.namaJenisLampiran
        fakeAtt.name = attachment.namaJenisLampiran
        // The attachment type name fills all three name fields, fileName, name and
        // nameJenisLampiran.
        fakeAtt.nameJenisLampiran = attachment.namaJenisLampiran

        fakeAtt.filePath = attachment.filePath
        fakeAtt.status = attachment.status
        // Every converted entry gets sendStatus 1, whatever its source status.
        fakeAtt.sendStatus = 1

        fragment.attachments.add(fakeAtt)
    }
}
