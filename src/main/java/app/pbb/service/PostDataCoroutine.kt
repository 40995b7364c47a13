/*
 * Submits a PBB service request after checking its attachments. Attachments with status 1 and an
 * empty file path block the submission and produce an error listing their names. A request that
 * already carries an id is resubmitted as it is. Otherwise the request is filled from the
 * constructor values, sent through updatePbbRequest and given the server's identifiers, then
 * passed to SaveFavoriteCoroutine, which decides how to submit it.
 */
package app.pbb.service

import android.text.TextUtils
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.state.ErrorState
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDomainDao
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel
import androidx.datastore.preferences.protobuf.Coroutines
import app.galtanor.TaxObjectConstants
import app.res.StringRes

class PostDataCoroutine(
    val viewModel: PbbServiceViewModel,
    val serviceType: Int,
    val period: Int,
    val taxObjectNumber: String,
    val ownerName: String,
    val address: String,
    val landArea: Int,
    val buildingArea: Int,
    val zoneCode: String,
    val villageCode: String,
    val districtCode: String,
    val documentNumber: String,
    val notes: String,
    val decisionCode: String,
    val decisionName: String,
    val timestamp: Long
) {
    suspend operator fun invoke() {
        android.support.v4.media.a_2.k(viewModel.submitState)

        Coroutines.yieldNow()
        // Names of mandatory attachments that have no file yet
        val missingAttachmentRequirement: MutableList<String> = ArrayList()
        viewModel.attachmentsLive.value?.let {
            val nonFillLIst = it.filter { attachment -> attachment.status == 1 && TextUtils.isEmpty(attachment.filePath) }
            // A null name still contributes the text "null". For example, two such attachments
            // named A and B give the attach_uncomplete string followed by " A, B".
            val nonFillLIstString = nonFillLIst.map { attachment -> "${attachment.nama}" }
            missingAttachmentRequirement.addAll(nonFillLIstString)
        }
        if (missingAttachmentRequirement.isNotEmpty())
            viewModel.submitState.postValue(
                ErrorState(
                    Throwable(
                        ValdevelApp.instance.getString(StringRes.attach_uncomplete) + " " + missingAttachmentRequirement.joinToString(
                            ", "
                        )
                    )
                )
            )
        else {
            // A nonzero id is copied from the server reply after a successful update, so a
            // repeated submit skips the update and reuses the same request.
            if (viewModel.request.id != 0)
                viewModel.submitRequest(viewModel.request)
            else {
                viewModel.populateRequest(
                    serviceType,
                    period,
                    taxObjectNumber,
                    ownerName,
                    address,
                    landArea,
                    buildingArea,
                    zoneCode,
                    villageCode,
                    districtCode,
                    documentNumber,
                    notes,
                    decisionCode,
                    decisionName
                )
                val resultFetch = viewModel.remoteRepository.updatePbbRequest(
                    TaxObjectConstants.PBB_TAX_TYPE,
                    timestamp,
                    serviceType,
                    viewModel.request
                )
                // Copying id, ticket id, tax type and area id keeps viewModel.request matching the
                // server record; SaveFavoriteCoroutine then receives the reply object itself, not
                // viewModel.request.
                if (resultFetch is Success<*>) {
                    val request = resultFetch.data as PbbRequestServiceDomainDao
                    viewModel.request.id = (request.id)
                    viewModel.request.ticketId = (request.ticketId)
                    viewModel.request.jenisPajak = (request.jenisPajak)
                    viewModel.request.kabupatenKotaId = (request.kabupatenKotaId)
                    viewModel.executeUseCase(SaveFavoriteCoroutine(viewModel, request)::invoke)
                }
                // Failure reports the throwable carried by its HTTP error; nothing is handed to
                // SaveFavoriteCoroutine on this path.
                if (resultFetch is Failure) {
                    viewModel.submitState.postValue(ErrorState(resultFetch.httpError.throwable))
                }
                if (resultFetch is NoConnection) {
                    android.support.v4.media.b_2.n(viewModel.submitState)
                }
            }
        }
    }
}
