/*
 * Loads one saved draft by its id into the PBB service view model, unless a draft is already held.
 * On a successful fetch it copies the draft's service type, district and village codes, decision
 * type and attachment list into the view model's selection fields. It then posts the whole draft
 * as a success state, while a failed fetch posts a not-found error instead. The selections are
 * assigned before draftState is posted, so an observer of that state can already read them.
 */
package app.pbb.service

import app.network.error.dataNotFoundMessage
import app.result.Failure
import app.result.Success
import app.state.ErrorState
import app.state.SuccessState
import com.google.gson.reflect.TypeToken
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.DraftPbbServiceDomainDao
import com.valdevel.domain_tax_quatatec.data.JenisKeputusanDomainDao
import com.valdevel.domain_tax_quatatec.data.JenisPelayananDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.domain_utils.data.KecamatanDomainDao
import com.valdevel.domain_utils.data.KelurahanDomainDao
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel
import java.lang.reflect.Type

class GetDraftByIdCoroutine(val viewModel: PbbServiceViewModel, val draftId: Long) {
    suspend operator fun invoke() {
        // Nothing to do when a draft is already present
        if (viewModel.callDraftLive.value != null) return

        val dataResponse = viewModel.remoteRepository.fetchDraftPbbService(draftId)
        if (dataResponse is Success<*>) {
            val draft = dataResponse.data as DraftPbbServiceDomainDao

            viewModel.callDraftFlag.value = false

            // Each selection is a fresh object carrying only the single name or code taken from
            // the draft; a null field leaves the matching selection untouched.
            draft.pbbRequestServiceDomainDao?.let {
                it.detail?.run {
                    namaJenisPelayanan?.run {
                        val tempObj = JenisPelayananDomainDao()
                        tempObj.namaJenisPelayanan = this
                        viewModel.selectedServiceType.value = tempObj
                    }
                    kodeKecamatan?.run {
                        val kecamatanDao = KecamatanDomainDao()
                        kecamatanDao.kode = this
                        viewModel.selectedKecamatan.value = kecamatanDao
                    }
                    kodeKelurahan?.run {
                        val tempKel = KelurahanDomainDao()
                        tempKel.kode = this
                        viewModel.selectedKelurahan.value = tempKel
                    }

                }
                // Runs only when the decision name is present; the decision code is copied along
                // with it even if that code is null.
                it.namaJenisKeputusan?.run {
                    val tempDao = JenisKeputusanDomainDao()
                    tempDao.namaJenisKeputusan = it.namaJenisKeputusan
                    tempDao.kodeJenisKeputusan = it.kodeJenisKeputusan
                    viewModel.selectedDecisionType.value = tempDao
                }

                // A parse failure is printed and leaves attachments as they were, and the success
                // state is still posted below.
                if (!it.documentDomainDaos.isNullOrEmpty())
                    try {
                        val listType: Type = TaxAttachmentListType().type
                        val list = ValdevelApp.gson.fromJson(it.documentDomainDaos, listType) as ArrayList<TaxAttachmentDomainDao>
                        viewModel.attachments.value = list
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
            }

            viewModel.draftState.postValue(SuccessState(draft))
        }

        // Any result other than Success or Failure posts nothing to draftState.
        if (dataResponse is Failure)
            viewModel.draftState.postValue(ErrorState(Throwable(dataNotFoundMessage())))
    }

    /**
     * Gson needs this TypeToken subclass to know the list's element type, which erasure would
     * otherwise hide at runtime.
     */
    internal class TaxAttachmentListType : TypeToken<ArrayList<TaxAttachmentDomainDao?>?>()
}
