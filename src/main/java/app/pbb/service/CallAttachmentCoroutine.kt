/*
 * Loads the attachment list for a chosen service type of a tax object and publishes it through the
 * view model's state. The 1-based idJenisPelayanan picks an entry from serviceTypes, and that
 * entry's code goes with the fixed tax year to the remote repository. On success, the file path
 * and send status of attachments already held are merged into the fresh list, matched by
 * kodeJenisLampiran. attachmentsState moves from Loading to Success, Failure or Idle, so
 * serviceTypes must be filled before this runs.
 */
package app.pbb.service

import androidx.datastore.preferences.protobuf.Coroutines
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.result.NoConnection
import app.result.ResultError
import app.result.ResultSuccess
import app.galtanor.TaxObjectConstants
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel

public suspend fun PbbServiceViewModel.callAttachmentCoroutine(idJenisPelayanan: Int, idObjekPajak: Int) {
    // idJenisPelayanan is 1-based: with three service types only 1 to 3 pass. A value of 0 or 4,
    // or an empty list, returns before any state is posted, so observers keep the previous state.
    if (serviceTypes.size <= 0 || idJenisPelayanan - 1 <= -1 || idJenisPelayanan - 1 >= serviceTypes.size) {
        return
    }
    attachmentsState.postValue(Loading())
    Coroutines.yieldNow()
    val kodePelayanan = serviceTypes[idJenisPelayanan - 1].kodeJenisPelayanan
    val tahunPajak = TaxObjectConstants.tahunPajak
    val mRemoteRes = remoteRepository.listTaxAttachmentsByType(tahunPajak, idObjekPajak, kodePelayanan.orEmpty())
    if (mRemoteRes is ResultSuccess) {
        val attachmentList = mRemoteRes.data
        val mAttachments = mutableListOf<TaxAttachmentDomainDao>()
        if (this.currentAttachments().size > 0) {
            // Keep the local file path and send status of attachments already picked
            for (mTaxAttachmentItemData in attachmentList) {
                var mTaxAttachment: TaxAttachmentDomainDao? = null
                for (i in this.currentAttachments()) {
                    // Codes are compared as strings, so a null code on one side becomes "null" and
                    // matches only another null code.
                    if ("" + mTaxAttachmentItemData.kodeJenisLampiran == "" + i.kodeJenisLampiran) {
                        mTaxAttachment = i
                        break
                    }
                }
                // Items without a match keep the server's own file path and send status.
                if (mTaxAttachment != null) {
                    mTaxAttachmentItemData.filePath = mTaxAttachment.filePath
                    mTaxAttachmentItemData.sendStatus = mTaxAttachment.sendStatus
                }
                mAttachments.add(mTaxAttachmentItemData)
            }
        } else {
            mAttachments.addAll(attachmentList)
        }
        // attachments gets the merged list while Success carries attachmentList, but both hold the
        // same item objects, which were changed in place above.
        this.attachments.value = ArrayList(mAttachments)
        attachmentsState.postValue(Success(attachmentList))
    }
    if (mRemoteRes is ResultError) {
        val message = mRemoteRes.httpError
        attachmentsState.postValue(Failure(message.throwable))
    }
    // A missing connection maps to Idle, not Failure.
    if (mRemoteRes is NoConnection) {
        attachmentsState.postValue(Idle())
    }
}
