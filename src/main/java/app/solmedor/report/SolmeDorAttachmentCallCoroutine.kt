/*
 * Loads the attachment list for one kabupatenKotaId from model.repository and publishes it through
 * model.attachmentsResult. On success, each returned attachment takes filePath and sendStatus from
 * a cached attachment with the same kodeJenisLampiran, so local file choices survive a reload, and
 * the merged list replaces the cache. On failure or no connection, the cache is dropped only when
 * it belongs to another region, and the result becomes Failure or Idle.
 */
package app.solmedor.report

import androidx.datastore.preferences.protobuf.h1_2
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportViewModel

/** Dihoisting dari `SolmeDorReportViewModel.callAttachment`. */
suspend fun solmeDorAttachmentCallCoroutine(model: SolmeDorReportViewModel, kabupatenKotaId: Int) {
    android.support.v4.media.a_2.k(model.attachmentsResult)
    h1_2.n()
    val response = model.repository.listAttachmentsByObject(kabupatenKotaId)
    if (response is Success) {
        val data = response.data
        val availableAttachment = arrayListOf<TaxAttachmentDomainDao>()
        // With an empty cache the server list is used unchanged.
        if (model.getAttachments().size > 0) {
            data.forEach { working: TaxAttachmentDomainDao ->
                val attachment = model.getAttachments().firstOrNull { detailAttachment: TaxAttachmentDomainDao ->
                    val code = detailAttachment.kodeJenisLampiran.toString() + ""
                    // Codes are compared as strings, so two null codes both become "null" and
                    // match each other.
                    code == working.kodeJenisLampiran.toString() + ""
                }
                if (attachment != null) {
                    working.filePath = attachment.filePath
                    working.sendStatus = attachment.sendStatus
                }
                availableAttachment.add(working)
            }
        } else {
            availableAttachment.addAll(data)
        }
        model.setAttachments(availableAttachment)
        model.attachmentsResult.value =
            com.valdevel.component_base_feature.Success(model.getAttachments())
    }
    if (response is Failure) {
        val httpError = response.httpError
        // Only the first cached item's kabupatenKotaId is checked, so a cache from the same region
        // is kept.
        if (model.getAttachments().size > 0 && model.getAttachments()[0].kabupatenKotaId != kabupatenKotaId) {
            model.attachments.value = null
        }
        model.attachmentsResult.value = com.valdevel.component_base_feature.Failure(httpError.throwable)
    }
    if (response is NoConnection) {
        if (model.getAttachments().size > 0 && model.getAttachments()[0].kabupatenKotaId != kabupatenKotaId) {
            model.attachments.value = null
        }
        model.attachmentsResult.value = app.fragment.callbacks.Idle()
    }
}
