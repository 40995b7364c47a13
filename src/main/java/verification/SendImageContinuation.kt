/*
 * Starts one upload per attachment that has a file, sending idDokumen, the attachment's
 * kodeJenisLampiran and its filePath to repository.fetchReference, and returns the result of
 * h1_2.h over the collected Deferred jobs. All jobs share uploadingFlag: any Failure or
 * NoConnection sets it to false and Success leaves it unchanged, so it stays true only if it
 * started true and no upload failed.
 */
package verification

import android.text.TextUtils

import androidx.datastore.preferences.protobuf.h1_2

import app.result.Failure
import app.result.NoConnection
import app.result.Success

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportViewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

suspend fun VerificationSolmeDorReportViewModel.sendImage(scope: CoroutineScope, uploadingFlag: Ref.BooleanRef): Any? {
    val deferredAttachment = arrayListOf<Deferred<Unit>>()
    for (attachment in getAttachments()) {
        // TextUtils.isEmpty is true for both null and "", so attachments without a file start no
        // job. A null kodeJenisLampiran still throws at slotNo!!.
        if (!TextUtils.isEmpty(attachment.filePath)) {
            val attachmentAsync = h1_2.g(scope) {
                val slotNo = attachment.kodeJenisLampiran
                val filePath = attachment.filePath
                when (val result = repository.fetchReference(idDokumen, slotNo!!, filePath!!)) {
                    is Success -> Unit
                    is Failure -> uploadingFlag.element = false
                    is NoConnection -> uploadingFlag.element = false
                }
            }
            deferredAttachment.add(attachmentAsync)
        }
    }
    return h1_2.h(deferredAttachment)
}
