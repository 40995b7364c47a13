package app.pbb.service

import android.text.TextUtils
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Starts one async upload per attachment in the caller's scope, all running at once, and returns
 * after every one finishes.
 */
suspend fun CoroutineScope.sendImageCoroutine(
    viewModel: PbbServiceViewModel,
    requestDao: PbbRequestServiceDomainDao,
    isImageSent: Ref.BooleanRef
): List<Unit> {
    val allImages = mutableListOf<Deferred<Unit>>()
    // A null attachment list gives an empty result.
    viewModel.attachmentsLive.value?.forEach { taxAttachment: TaxAttachmentDomainDao ->
        if (!TextUtils.isEmpty(taxAttachment.filePath)) {
            allImages.add(
                async {
                    val result = viewModel.remoteRepository.generateReceiptNumber(
                        requestDao.jenisPajak,
                        requestDao.kabupatenKotaId,
                        requestDao.id,
                        taxAttachment.kodeJenisLampiran!!,
                        taxAttachment.filePath!!
                    )
                    if (result is Success) {
                        }
                    // isImageSent is only ever cleared here, never set true, so the caller must
                    // start it true.
                    if (result is Failure) {
                        isImageSent.element = false
                    }
                    if (result is NoConnection) {
                        isImageSent.element = false
                    }
                }
            )
        }
    }
    return allImages.awaitAll()
}
