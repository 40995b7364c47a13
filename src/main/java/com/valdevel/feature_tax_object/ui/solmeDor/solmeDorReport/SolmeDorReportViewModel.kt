/*
 * Holds the state of a screen that builds and sends a tax object report, along with its
 * attachments. Fields backed by SavedStateHandle survive process recreation, and
 * SingleEventLiveData fields deliver one-shot UiState results. Work is run through the base
 * class's executeUseCase. Attachments follow an order: setAttachments fills the list,
 * setSelectedFilePosition marks a slot, and updateSelectedFilePath writes a path into that slot
 * and clears the mark. getMissingAttachmentNames then checks the required slots, and sendImage
 * uploads every local file in parallel before posting a single result.
 */
package com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.area.SelectedArea
import app.favorite.FavoriteDomainSource
import app.fragment.callbacks.SingleEventLiveData
import uistate.Success as UiSuccess
import uistate.Failure as UiFailure
import app.fragment.callbacks.UiState
import result.Failure
import app.result.NoConnection
import result.Success
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.DraftReportSolmeDorDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import data.remote2.TaxObjectRemote
import data.remote2.TaxRemote
import zalmevio.ZalmeVioSource
import prefs.PrefsStore
import app.solmedor.report.*
import java.math.BigDecimal
import res.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlin.coroutines.CoroutineContext

/**
 * savedStateHandle supplies the LiveData that must outlive process death, while repository handles
 * the attachment uploads done in sendImage.
 */
class SolmeDorReportViewModel constructor(
    savedStateHandle: SavedStateHandle,
    val repository: TaxRemote,
    val dataSource: ZalmeVioSource,
    val uploader: TaxObjectRemote,
    val fileStore: FavoriteDomainSource
) : BaseViewModel() {

    override fun getDispatcher(): CoroutineContext
        = android.support.v4.media.a_2.i()

    /**
     * sendImage writes to this: first through a_2.k when isSend is true, then once with
     * UiSuccess(true) or UiFailure after every upload has finished.
     */
    val sendResult = SingleEventLiveData<UiState<Boolean>>()

    val taxObjects = arrayListOf<TaxObjectDomainDao>()
    val taxObjectsResult = SingleEventLiveData<UiState<List<TaxObjectDomainDao>>>()
    /**
     * Attachments in sendImage are uploaded against this id, so it must be set before that call
     * because it defaults to 0.
     */
    var taxObjectId = 0
    var draftId = 0

    val loadingState = SingleEventLiveData<UiState<Boolean>>()

    // region;callDraft
    val draftReport = SingleEventLiveData<UiState<DraftReportSolmeDorDomainDao>>()
    // endRegion

    // region;saveDraft
    val saveResult = SingleEventLiveData<UiState<Boolean>>()
    // endRegion

    val callDraftFlag: MutableLiveData<Boolean> = savedStateHandle.getLiveData("callDraft")
    val callDraftView: LiveData<Boolean> = callDraftFlag

    // region;selectedFile
    private val selectedPosition: MutableLiveData<Int> = savedStateHandle.getLiveData("selectedFilePosition")
    val selectedPositionView: LiveData<Int> = selectedPosition
    fun setSelectedFilePosition(position: Int) {
        selectedPosition.value = position
    }
    fun getSelectedFilePosition() : Int{
        // -1 means no slot is selected, both when the value was never set and after a successful
        // updateSelectedFilePath.
        return selectedPositionView.value ?: -1
    }
    fun updateSelectedFilePath(filePath: String?): Boolean {
        var isSuccess = false
        val itemPosition = getSelectedFilePosition()
        // A stale position is rejected: position 3 with 2 attachments returns false and keeps the
        // selection. getAttachments creates an empty list if none exists, so the !! below holds
        // once the size check passes.
        if (itemPosition != -1 && itemPosition < getAttachments().size) {
            // The item is changed in place, not by assigning a new list value. Clearing the
            // position afterwards stops a second result from writing into the same slot.
            attachments.value!![itemPosition].filePath = filePath
            setSelectedFilePosition(-1)
            isSuccess = true
        }
        return isSuccess
    }
    // endRegion

    // region;SolmeDorObject
    private val solmeDorResult: MutableLiveData<TaxObjectDomainDao> = savedStateHandle.getLiveData("solmeDorResult")
    val solmeDorResultView: LiveData<TaxObjectDomainDao> = solmeDorResult
    fun setSolmeDorResult(data: TaxObjectDomainDao?) {
        solmeDorResult.value = data
    }
    // endRegion

    // region;taxObject
    val taxObjectResult = SingleEventLiveData<UiState<TaxObjectDomainDao>>()

    val taxObjectDetail: MutableLiveData<TaxObjectDomainDao> = savedStateHandle.getLiveData("taxObjectDetail")
    val taxObjectDetailView: LiveData<TaxObjectDomainDao> = taxObjectDetail
    var taxNumber : String? = null
    var reportPeriod : String? = null
    var statusCode: Int = 0
    var reportNumber: String? = null
    var pageIndex:Int = 0
    // endRegion

    // region;attachment
    val attachmentsResult = SingleEventLiveData<UiState<List<TaxAttachmentDomainDao>>>()
    val attachments: MutableLiveData<ArrayList<TaxAttachmentDomainDao>> = savedStateHandle.getLiveData("attachments")
    val attachmentsView: LiveData<ArrayList<TaxAttachmentDomainDao>> = attachments
    /**
     * Starts the list as empty if needed, so callers always get a non-null list.
     */
    fun getAttachments(): ArrayList<TaxAttachmentDomainDao> {
        if (attachmentsView.value == null) {
            setAttachments(arrayListOf())
        }
        return attachmentsView.value!!
    }
    fun setAttachments(data: ArrayList<TaxAttachmentDomainDao>) {
        // In region C only items with status 1 are kept; for example, statuses [1, 0, 1] store two
        // items. Elsewhere the given list is stored as is.
        if (SelectedArea.isRegionC()) {
            attachments.value = ArrayList(data.filter {
                it.status == 1
            })
        } else {
            attachments.value = data
        }
    }
    /**
     * Returns an empty list when no attachment list exists yet.
     */
    fun getMissingAttachmentNames(): ArrayList<String> {
        val missingAttachments = arrayListOf<String>()
        attachmentsView.value?.map { attachment ->
            if (attachment.status == 1) {
                // Only status 1 items are treated as required. A required item with a null or
                // empty filePath adds its nama, unless nama is null.
                if (TextUtils.isEmpty(attachment.filePath)) {
                    attachment.nama?.let { name -> missingAttachments.add(name) }
                }
            }
        }
        return missingAttachments
    }
    // endRegion

    fun loadTaxObjects() = executeUseCase { solmeDorTaxObjectCallCoroutine(this, false) }

    fun loadTaxObjectDetail(kabupatenKotaId: Int, nopd: String) =
        executeUseCase { callTaxObjectDetailStateCoroutine(this, kabupatenKotaId, nopd) }

    fun getDraft(draftId: Long) = executeUseCase { getDraftByIdCoroutine(this, draftId) }

    fun deleteDraft(draftId: Long) = executeUseCase { deleteDraftCoroutine(this, draftId) }

    /**
     * All arguments, including a possibly null omzet, are forwarded unchanged to
     * sendDataContinuation inside executeUseCase.
     */
    fun sendReport(url: String, title: String, serviceId: Int, draftId: Long, kabupatenKotaId: Int, nopd: String, omzet: BigDecimal?) =
        executeUseCase { sendDataContinuation(url, title, serviceId, draftId, kabupatenKotaId, nopd, omzet) }

    /**
     * When isSend is true, sendResult is passed to a_2.k and the coroutine yields before any
     * upload starts.
     */
    fun sendImage(isSend: Boolean) {
        executeUseCase {
            if (isSend) {
                android.support.v4.media.a_2.k(sendResult)
                yield()
            }
            // Stays true unless some upload returns Failure or NoConnection.
            var isCompleted = true
            runBlocking {
                val jobList = arrayListOf<Deferred<Unit>>()
                // An upload job is created only for items with a non-empty filePath, and each job
                // runs concurrently through async inside runBlocking.
                attachmentsView.value?.map { item ->
                    if (!TextUtils.isEmpty(item.filePath)) {
                        jobList.add(
                            async {
                                // skip files that already point to a remote URL
                                if ("${item.filePath}".startsWith("http")) {
                                } else {
                                    // There is one request per local file, keyed by taxObjectId
                                    // and the item's kodeJenisLampiran.
                                    val upload = repository.uploadAttachment(
                                        taxObjectId,
                                        "${item.kodeJenisLampiran}",
                                        "${item.filePath}"
                                    )
                                    when (upload) {
                                        is Success -> {
                                            val data = upload.data
                                        }
                                        is Failure -> {
                                            // Every throwable type falls into the else branch, so
                                            // any Failure marks the send as incomplete.
                                            when (upload.httpError.throwable) {
                                                else -> {
                                                    isCompleted = false
                                                }
                                            }
                                        }
                                        is NoConnection -> {
                                            isCompleted = false
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
                // Waits for every upload to finish, so the invalidation and result below see the
                // final value of isCompleted.
                jobList.awaitAll()
            }

            // Both keys are invalidated after the uploads, whatever their outcome.
            PrefsStore.invalidate(com.google.android.play.core.assetpacks.p_2.c())
            PrefsStore.invalidate("tickets/search")

            // Success is posted only when no upload failed; otherwise a Failure carries the
            // localized data_was_send_but_file_failed string.
            if (isCompleted) {
                sendResult.postValue(UiSuccess(true))
            } else {
                sendResult.postValue(UiFailure(Throwable(ValdevelApp.getInstance().getString(R.string.data_was_send_but_file_failed))))
            }
        }
    }
}
