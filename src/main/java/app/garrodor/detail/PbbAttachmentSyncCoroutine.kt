/*
 * Appends one new AttachmentDomainDao to the fragment's attachments for each tax attachment, in
 * list order. The name, nameJenisLampiran and fileName fields all take namaJenisLampiran, filePath
 * and status are copied across, and sendStatus is set to 1.
 */
package app.garrodor.detail

import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao as QuatatecAttachmentDomainDao
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment
import kotlinx.coroutines.CoroutineScope

internal class PbbAttachmentSyncCoroutine(
    private val attachments: List<QuatatecAttachmentDomainDao>,
    private val fragment: DetailMyRequestFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (item in attachments) {
            // Existing entries are never removed, so running this twice adds each attachment
            // twice. An empty list adds nothing.
            fragment.attachments.add(
                AttachmentDomainDao().apply {
                    name = item.namaJenisLampiran
                    nameJenisLampiran = item.namaJenisLampiran
                    fileName = item.namaJenisLampiran
                    filePath = item.filePath
                    status = item.status
                    sendStatus = 1
                }
            )
        }
    }
}
