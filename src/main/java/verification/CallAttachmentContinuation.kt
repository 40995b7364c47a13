/*
 * Loads the attachment list for kabupatenId from the view model's repository and reports the
 * outcome through documentsState. On success, each fetched attachment takes the filePath and
 * sendStatus of any current attachment with the same kodeJenisLampiran, so files already picked
 * survive a reload, and the merged list replaces attachments. On failure or no connection, the
 * current list is cleared only when it belongs to a different kabupatenId, and documentsState
 * receives Failure or Idle.
 */
package verification

import androidx.datastore.preferences.protobuf.h1_2

import app.result.Failure
import app.result.NoConnection
import app.result.Success

import com.valdevel.component_base_feature.Failure as FailureState
import app.fragment.callbacks.Idle
import com.valdevel.component_base_feature.Success as SuccessState
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportViewModel

suspend fun VerificationSolmeDorReportViewModel.callAttachment(kabupatenId: Int) {
    android.support.v4.media.a_2.k(documentsState)
    h1_2.n()
    when (val result = repository.listAttachmentsByRequest(kabupatenId)) {
        is Success -> {
            val attachmentData = result.data
            val attachmentList = arrayListOf<TaxAttachmentDomainDao>()
            if (getAttachments().size > 0) {
                // Keep the file already picked for an attachment of the same type
                for (attachment in attachmentData) {
                    // Both codes go through string templates, so two null codes match as "null";
                    // when several current attachments share a code, find keeps the first.
                    val existedAttachment = getAttachments().find { "${attachment.kodeJenisLampiran}" == "${it.kodeJenisLampiran}" }
                    existedAttachment?.let {
                        attachment.filePath = it.filePath
                        attachment.sendStatus = it.sendStatus
                    }
                    attachmentList.add(attachment)
                }
            } else attachmentList.addAll(attachmentData)
            this.attachments.value = attachmentList
            documentsState.postValue(SuccessState(getAttachments()))
        }
        is Failure -> {
            if (getAttachments().size > 0) {
                // Only the first element's kabupatenKotaId is checked. For example, with a list
                // loaded for area 5, a failed request for 7 clears it, while a failed request for
                // 5 keeps it.
                if (getAttachments()[0].kabupatenKotaId != kabupatenId) {
                    attachments.value = null
                }
            }
            documentsState.postValue(FailureState(result.httpError.throwable))
        }
        is NoConnection -> {
            if (getAttachments().size > 0) {
                if (getAttachments()[0].kabupatenKotaId != kabupatenId) {
                    attachments.value = null
                }
            }
            documentsState.postValue(Idle())
        }
    }
}
