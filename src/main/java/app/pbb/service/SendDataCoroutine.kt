/*
 * Fetches the local government list through the view model's file repository and takes the first
 * entry whose kabupatenKotaId matches the argument. On a match, it copies draft values onto the
 * view model and hands a PostDataCoroutine built from the remaining arguments to executeUseCase. A
 * successful fetch with no match, or a Failure, sets submitState to an ErrorState. NoConnection
 * passes submitState to b_2.n.
 */
package app.pbb.service

import android.support.v4.media.b_2
import app.config.ServiceConfig
import app.network.error.somethingWentWrongMessage
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.state.ErrorState
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel

internal suspend fun sendDataCoroutine(
    viewModel: PbbServiceViewModel,
    kabupatenName: String,
    kodeWilayah: String,
    taxYear: Int,
    taxObjectId: Long,
    kabupatenKotaId: Int,
    nop: String,
    nomorObjek: String,
    namaWajib: String,
    jenisPajak: Int,
    jumlahPajak: Int,
    zoneCode: String,
    villageCode: String,
    districtCode: String,
    documentNumber: String,
    notes: String,
    decisionCode: String,
    decisionName: String,
) {
    // The three type checks below are independent, so a result of any other type changes no state.
    val result = viewModel.fileRepository.getLocalGovts(false, ServiceConfig.ALL_FILTER)
    if (result is Success) {
        val filteredList = result.data.filter { govt ->
            govt.kabupatenKotaId == kabupatenKotaId
        }
        // An empty match after a successful fetch is reported as a generic error instead of being
        // ignored.
        if (filteredList.isNotEmpty()) {
            // If several entries share the kabupatenKotaId, only the first in list order is used.
            val govt = filteredList[0]
            // These view model fields are assigned before the post step is handed over.
            viewModel.fileName = kabupatenName
            viewModel.filePath = govt.name
            viewModel.draftStatus = govt.kabupatenKotaId
            viewModel.draftNote = kodeWilayah
            viewModel.draftCount = taxYear
            // Passes the bound invoke reference of a new PostDataCoroutine. taxObjectId travels as
            // its timestamp argument.
            viewModel.executeUseCase(
                PostDataCoroutine(
                    viewModel = viewModel,
                    serviceType = kabupatenKotaId,
                    period = taxYear,
                    taxObjectNumber = nop,
                    ownerName = nomorObjek,
                    address = namaWajib,
                    landArea = jenisPajak,
                    buildingArea = jumlahPajak,
                    zoneCode = zoneCode,
                    villageCode = villageCode,
                    districtCode = districtCode,
                    documentNumber = documentNumber,
                    notes = notes,
                    decisionCode = decisionCode,
                    decisionName = decisionName,
                    timestamp = taxObjectId
                )::invoke
            )
        } else {
            viewModel.submitState.value =
                ErrorState(Throwable(somethingWentWrongMessage()))
        }
    }
    if (result is Failure) {
        viewModel.submitState.value = ErrorState(result.httpError.throwable)
    }
    if (result is NoConnection) {
        b_2.n(viewModel.submitState)
    }
}
