/*
 * Holds state for the PBB service request screens: lookup lists, selections and attachments (the
 * latter two kept in SavedStateHandle), and SingleEventLiveData channels through which results and
 * errors reach the UI. Most public methods wrap an app.pbb.service helper in executeUseCase.
 * populateRequest copies chosen list entries, form text and attachments into the single request
 * object, and submitRequest(request) sends a request and reports the outcome on submitState. The
 * lists must therefore be loaded before populateRequest indexes into them.
 */
package com.valdevel.feature_tax_object.ui.pbb.pbbService

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.favorite.FavoriteDomainSource
import app.fragment.callbacks.Failure
import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.pbb.service.sendImageCoroutine
import app.pbb.service.GetDraftByIdCoroutine
import app.pbb.service.callAttachmentCoroutine
import app.pbb.service.callJenisKeputusanCoroutine
import app.pbb.service.callJenisPelayananCoroutine
import app.pbb.service.callKecamatan
import app.pbb.service.callKelurahan
import app.pbb.service.currentUser
import app.pbb.service.deleteDraft
import app.pbb.service.sendDataCoroutine
import auth.repository.AuthDataSource
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.DraftPbbServiceDomainDao
import com.valdevel.domain_tax_quatatec.data.JenisKeputusanDomainDao
import com.valdevel.domain_tax_quatatec.data.JenisPelayananDomainDao
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDetailDomainDao
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.domain_utils.data.KecamatanDomainDao
import com.valdevel.domain_utils.data.KelurahanDomainDao
import com.valdevel.feature_tax_object.R
import data.remote2.TaxRemote
import prefs.PrefsStore
import zalmevio.ZalmeVioSource
import java.util.Calendar
import kotlin.jvm.internal.Ref

class PbbServiceViewModel(
    savedState: SavedStateHandle,
    val sessionStore: AuthDataSource,
    val remoteRepository: TaxRemote,
    val fileRepository: ZalmeVioSource,
    val ticketRepository: FavoriteDomainSource
) : BaseViewModel() {

    override fun getDispatcher() = android.support.v4.media.a_2.i()

    var filePath: String? = null
    var fileName: String? = null

    var draftStatus = 0
    var draftNote: String? = null
    var draftCount = 0

    /**
     * One request object lives as long as the view model; populateRequest overwrites its fields in
     * place, so any field that call does not set keeps its earlier value.
     */
    val request = PbbRequestServiceDomainDao()
    val userLiveData: MutableLiveData<UiState<UserDomainDao?>> = MutableLiveData()
    /**
     * Lookup lists; populateRequest reads serviceTypes and decisionTypes with a one-based index,
     * so they must hold the entries the form offers before it runs.
     */
    val serviceTypes = ArrayList<JenisPelayananDomainDao>()
    val decisionTypes = ArrayList<JenisKeputusanDomainDao>()
    val districts = ArrayList<KecamatanDomainDao>()
    val subDistricts = ArrayList<KelurahanDomainDao>()
    val serviceTypesState: SingleEventLiveData<UiState<Array<String?>>> = SingleEventLiveData()
    val decisionTypesState: SingleEventLiveData<UiState<Array<String?>>> = SingleEventLiveData()
    val districtsState: SingleEventLiveData<UiState<Array<String?>>> = SingleEventLiveData()
    val subDistrictsState: SingleEventLiveData<UiState<Array<String?>>> = SingleEventLiveData()
    val submitState: SingleEventLiveData<UiState<Boolean>> = SingleEventLiveData()
    val saveDraftState: SingleEventLiveData<UiState<Boolean>> = SingleEventLiveData()
    val draftState: SingleEventLiveData<UiState<DraftPbbServiceDomainDao>> = SingleEventLiveData()
    val uploadState: SingleEventLiveData<UiState<Boolean>> = SingleEventLiveData()
    val errorState: SingleEventLiveData<UiState<String>> = SingleEventLiveData()
    /**
     * Index into attachments of the item awaiting a file, kept in SavedStateHandle so it survives
     * process recreation; updateFilePath treats null and -1 alike as no selection.
     */
    val selectedFilePosition: MutableLiveData<Int> = savedState.getLiveData<Int>("selectedFilePosition")
    val selectedFilePositionLive: LiveData<Int> = selectedFilePosition
    val callDraftFlag: MutableLiveData<Boolean> = savedState.getLiveData<Boolean>("callDraft")
    val callDraftLive: LiveData<Boolean> = callDraftFlag
    val selectedServiceType: MutableLiveData<JenisPelayananDomainDao> = savedState.getLiveData<JenisPelayananDomainDao>("jenisPelayanan")
    val selectedServiceTypeLive: LiveData<JenisPelayananDomainDao> = selectedServiceType
    val selectedDecisionType: MutableLiveData<JenisKeputusanDomainDao> = savedState.getLiveData<JenisKeputusanDomainDao>("jenisKeputusan")
    val selectedDecisionTypeLive: LiveData<JenisKeputusanDomainDao> = selectedDecisionType
    val selectedKecamatan: MutableLiveData<KecamatanDomainDao> = savedState.getLiveData<KecamatanDomainDao>("selectedKecamatan")
    val selectedKecamatanLive: LiveData<KecamatanDomainDao> = selectedKecamatan
    val selectedKelurahan: MutableLiveData<KelurahanDomainDao> = savedState.getLiveData<KelurahanDomainDao>("selectedKelurahan")
    val selectedKelurahanLive: LiveData<KelurahanDomainDao> = selectedKelurahan
    val attachmentsState: SingleEventLiveData<UiState<List<TaxAttachmentDomainDao>>> =
        SingleEventLiveData()

    /**
     * Also stored in SavedStateHandle; its value stays null until getAttachments or another writer
     * sets a list.
     */
    val attachments: MutableLiveData<ArrayList<TaxAttachmentDomainDao>> = savedState.getLiveData<ArrayList<TaxAttachmentDomainDao>>("attachments")

    val attachmentsLive: LiveData<ArrayList<TaxAttachmentDomainDao>> = attachments

    /**
     * Creates and stores an empty list on first use, so every later caller gets and mutates the
     * same instance the LiveData holds. It writes with setValue, so a first call with no saved
     * list must happen on the main thread.
     */
    fun getAttachments(): ArrayList<TaxAttachmentDomainDao> {
        val attachmentsLiveValue = attachmentsLive.value
        if (attachmentsLiveValue == null) {
            val newList: ArrayList<TaxAttachmentDomainDao> = ArrayList<TaxAttachmentDomainDao>()
            attachments.value = newList
        }
        return attachmentsLive.value as ArrayList<TaxAttachmentDomainDao>
    }

    /**
     * Writes the path into the attachment at the selected position and resets the position to -1,
     * so only the first call after a selection succeeds. Example: position 2 with three
     * attachments updates item 2 and returns true; position 3, -1 or null returns false and
     * changes nothing.
     */
    fun updateFilePath(filePath: String?): Boolean {
        val selectedFileValue = selectedFilePositionLive.value
        val defaultPosition: Int = if (selectedFileValue == null) -1 else selectedFileValue
        if (defaultPosition != -1 && defaultPosition < getAttachments().size) {
            attachments.value!![defaultPosition].filePath = filePath
            selectedFilePosition.value = -1
            return true
        }
        return false
    }


    // the forms the fragment and the helpers call
    val decisionTypesLive get() = decisionTypesState
    val kecamatanLive get() = districtsState
    val subDistrictsLive get() = subDistrictsState
    val requestService get() = request
    fun currentAttachments() = getAttachments()
    fun getCurrentUser() = executeUseCase { currentUser(this) }
    /**
     * Passes the use case's invoke as the function executeUseCase runs.
     */
    fun getDraftById(draftId: Long) = executeUseCase(GetDraftByIdCoroutine(this, draftId)::invoke)
    fun callServiceTypes(jenisPajak: Int, kabupatenKotaId: Int) = executeUseCase { callJenisPelayananCoroutine(kabupatenKotaId, jenisPajak) }
    fun callServiceType(kabupatenKotaId: Int, position: Int) = executeUseCase { callAttachmentCoroutine(position, kabupatenKotaId) }
    fun callDecisionTypes(position: Int, jenisPajak: Int, kabupatenKotaId: Int) =
        executeUseCase { callJenisKeputusanCoroutine(position, kabupatenKotaId, jenisPajak) }
    fun getKecamatan(kabupatenKotaId: Int) = executeUseCase { callKecamatan(this, kabupatenKotaId) }
    /**
     * A null kode is sent as an empty string.
     */
    fun callKelurahan(kecamatanId: Int, kode: String?) = executeUseCase { callKelurahan(this, kecamatanId, kode.orEmpty()) }
    /**
     * Returns a position shifted by one: a match at list index 0 gives 1, and no match gives -1 +
     * 1 = 0.
     */
    fun findSubDistrictIndex(kode: String?) = subDistricts.indexOfFirst { it.kode == kode } + 1
    fun cancelPendingCallback() = clearJobs()
    fun deleteDraft(draftId: Long) = executeUseCase { deleteDraft(this, draftId) }
    /**
     * Not wrapped in executeUseCase like its neighbours; it calls the companion function directly
     * on the caller's thread.
     */
    fun submitRequest(request: PbbRequestServiceDomainDao) = submitRequest(this, request)
    fun populateRequest(kabupatenKotaId: Int, categoryId: Int, nop: String, npwp: String, email: String, serviceIndex: Int,
                        decisionIndex: Int, nama: String?, alamat: String?, kota: String?, kecamatan: String?, kelurahan: String?,
                        nomerTelepon: String?, message: String?) =
        populateRequest(this, kabupatenKotaId, categoryId, nop, npwp, email, serviceIndex, decisionIndex, nama, alamat, kota,
            kecamatan, kelurahan, nomerTelepon, message)
    /**
     * A null npwp is sent as an empty string; the other arguments go to sendDataCoroutine
     * unchanged.
     */
    fun submitRequest(url: String, title: String, passId: Int, draftId: Long, kabupatenKotaId: Int, nop: String, npwp: String?,
                      email: String, serviceIndex: Int, decisionIndex: Int, nama: String, alamat: String, kota: String,
                      kecamatan: String, kelurahan: String, telepon: String, catatan: String) = executeUseCase {
        sendDataCoroutine(this, url, title, passId, draftId, kabupatenKotaId, nop, npwp.orEmpty(), email, serviceIndex,
            decisionIndex, nama, alamat, kota, kecamatan, kelurahan, telepon, catatan)
    }

    companion object {


        /**
         * Copies form input and the chosen lookup entries into viewModel.request. serviceIndex and
         * decisionIndex count from one, with 0 meaning no choice: decisionIndex 3 reads
         * decisionTypes[2], and an index past the list end throws. When a service is chosen the
         * detail is rebuilt from scratch; otherwise the existing detail, or a new empty one, is
         * kept. The provinsi argument ends up in kotaPemohon.
         */
        fun populateRequest(
            viewModel: PbbServiceViewModel,
            kabupatenKotaId: Int,
            categoryId: Int,
            nop: String,
            npwp: String,
            email: String,
            serviceIndex: Int,
            decisionIndex: Int,
            nama: String?,
            alamat: String?,
            provinsi: String ?,
            kecamatan: String ?,
            kelurahan: String ?,
            nomerTelepon: String?,
            message: String?
        ) {

            val selectedService = serviceIndex - 1
            val entity = viewModel.request
            var detail: PbbRequestServiceDetailDomainDao? = entity.detail
            if (detail == null) detail = PbbRequestServiceDetailDomainDao()

            var kodeJenisPemohon: String? = null
            var namaJenisPemohon: String? = null
            val selectedDecisionId = decisionIndex - 1

            // With no decision chosen both values stay null and still overwrite the entity's
            // fields below, clearing an earlier choice.
            if (selectedDecisionId > -1) {
                val type = viewModel.decisionTypes[selectedDecisionId]
                kodeJenisPemohon = type.kodeJenisKeputusan
                namaJenisPemohon = type.namaJenisKeputusan
            }

            if (selectedService > -1) {
                val type = viewModel.serviceTypes[selectedService]
                val kodeJenisPelayanan = type.kodeJenisPelayanan
                val namaJenisPelayanan = type.namaJenisPelayanan
                detail = PbbRequestServiceDetailDomainDao()
                detail.kodeJenisPelayanan = kodeJenisPelayanan
                detail.namaJenisPelayanan = namaJenisPelayanan
                // Split the tax object number into its region and object codes
                if (!TextUtils.isEmpty(nop))
                {
                    // Fixed positions of the NOP: for 18 characters the parts are 0-1, 2-3, 4-6,
                    // 7-9, 10-12, 13-16 and 17. A shorter string fills only the parts it fully
                    // covers, so 12 characters set the codes up to kodeKelurahan and leave
                    // kodeBlok, nomorUrut and kodeJenisOp unset.
                    if (nop.length >= 2)
                        detail.kodeProvinsi = nop.substring(0, 2)
                    if (nop.length >= 4)
                        detail.kodeKabupatenKota = nop.substring(2, 4)
                    if (nop.length >= 7)
                        detail.kodeKecamatan = nop.substring(4, 7)
                    if (nop.length >= 10)
                        detail.kodeKelurahan = nop.substring(7, 10)
                    if (nop.length >= 13)
                        detail.kodeBlok = nop.substring(10, 13)
                    if (nop.length >= 17)
                        detail.nomorUrut = nop.substring(13, 17)
                    if (nop.length >= 18)
                        detail.kodeJenisOp = nop.substring(17, 18)
                }

                // The year of the date one month back, so a request made in January records the
                // previous year and any other month records the current one.
                val instance = Calendar.getInstance()
                instance.add(Calendar.MONTH, -1)
                detail.tahunPajak = instance.get(Calendar.YEAR)
            }
            entity.kodeJenisKeputusan = kodeJenisPemohon
            entity.namaJenisKeputusan = namaJenisPemohon
            entity.kabupatenKotaId = kabupatenKotaId
            entity.namaPemohon = nama
            entity.alamatPemohon = alamat
            entity.kelurahanPemohon = kelurahan
            entity.kecamatanPemohon = kecamatan
            entity.kotaPemohon = provinsi
            entity.npwpPemohon = npwp
            entity.teleponPemohon = nomerTelepon
            entity.emailPemohon = email
            // Applicant status is fixed to code 1 for every request built here.
            entity.kodeStatusPemohon = "1"
            entity.namaStatusPemohon = "Wajib Pajak"
            entity.catatan = message
            entity.tiketKategoriId = categoryId
            // getAttachments creates an empty list if none exists, so the mapper always receives a
            // list.
            entity.documentDomainDaos = ValdevelApp.attachmentMapper.toDocuments(viewModel.getAttachments())
            entity.detail = detail
        }

        /**
         * Sends the request with its files, removes the saved tickets/search entry, then posts
         * Success(true) or a Failure to submitState depending on the shared flag; postValue lets
         * this run off the main thread.
         */
        fun submitRequest(viewModel: PbbServiceViewModel, request: PbbRequestServiceDomainDao) {
            val flag = Ref.BooleanRef()
            flag.element = true
            // The coroutine clears the flag if sending a file fails
            h1_2.L { sendImageCoroutine(viewModel, request, flag) }
            PrefsStore.remove("tickets/search")

            // The flag is read once the call above returns; false yields a Failure whose message
            // is the data_was_send_but_file_failed string.
            val allCompleted = flag.element
            if (allCompleted) viewModel.submitState.postValue(Success<Boolean>(true)) else {
                val message =
                    ValdevelApp.getAppContext().getString(R.string.data_was_send_but_file_failed)
                val throwable: Throwable = Throwable(message)
                viewModel.submitState.postValue(Failure<Boolean>(throwable))
            }

        }


    }

}
