/*
 * Holds the state of a ticket detail screen. Each load or action method runs one use case through
 * executeUseCase, and its result is published to the matching SingleEventLiveData field. The
 * coroutine classes receive this view model directly. Attachments and the selected file position
 * live in the SavedStateHandle. Editing is a two-step order: set selectedPosition first, then call
 * updateAttachment, which applies the change and resets the position to -1.
 */
package com.valdevel.telnevia.ui.detail

import android.text.TextUtils
import app.garrodor.detail.CreateCommentCoroutine
import app.garrodor.detail.DetailCoroutine
import app.garrodor.detail.DispositionHistoryCoroutine
import app.garrodor.detail.callListCommentSuspend
import app.garrodor.detail.callPbbServicesSuspend
import app.garrodor.detail.callSolmeDorReportSuspend
import app.garrodor.detail.cancelTicketSuspend
import app.garrodor.detail.deleteCommentSuspend
import app.garrodor.detail.readNotificationSuspend
import androidx.lifecycle.SavedStateHandle
import app.garrodor.data.GarrodorDataSource
import co.id.valdevel.domain_garrodor.data.CommentDomainDao
import co.id.valdevel.domain_garrodor.data.ResultCommentDomainDao
import co.id.valdevel.domain_garrodor.data.TicketDomainDao
import co.id.valdevel.domain_garrodor.data.TicketHistoryDomainDao
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.component_base_feature.BaseViewModel
import app.fragment.callbacks.SingleEventLiveData
import com.valdevel.component_base_feature.ViewState
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDomainDao
import data.remote2.TaxRemote
import kotlin.coroutines.CoroutineContext

class DetailMyRequestViewModel constructor(
    handle: SavedStateHandle,
    val repository: GarrodorDataSource,
    val dataSource: TaxRemote
) :
    BaseViewModel() {
    override fun getDispatcher(): CoroutineContext = android.support.v4.media.a_2.i()

    /**
     * One single-event stream per operation, so a screen observes only the results it needs.
     */
    val ticketState = SingleEventLiveData<ViewState<TicketDomainDao>>()
    val submitState = SingleEventLiveData<ViewState<BooleanDomainDao>>()
    val cancelState = SingleEventLiveData<ViewState<BooleanDomainDao>>()
    /**
     * Plain lists, not observed. Changing them notifies nobody; the matching state fields carry
     * the updates.
     */
    val comments = arrayListOf<CommentDomainDao>()
    val commentResult = SingleEventLiveData<ViewState<ResultCommentDomainDao>>()
    val commentState = SingleEventLiveData<ViewState<CommentDomainDao>>()
    val loadingState = SingleEventLiveData<ViewState<Boolean>>()

    val reportState = SingleEventLiveData<ViewState<SolmeDorReportDomainDao>>()
    val pbbRequestState = SingleEventLiveData<ViewState<PbbRequestServiceDomainDao>>()

    val ticketHistories = arrayListOf<TicketHistoryDomainDao>()
    val ticketHistoryState = SingleEventLiveData<ViewState<List<TicketHistoryDomainDao>>>()

    /**
     * Stored under the key "attachments" in the SavedStateHandle. attachmentList is the same
     * LiveData object under a second name, so both see the same value.
     */
    val attachments = handle.getLiveData<ArrayList<String>>("attachments")
    internal val attachmentList = attachments

    /**
     * Saved under "selectedFilePosition". A null value or -1 means no file is selected.
     */
    val selectedPosition = handle.getLiveData<Int>("selectedFilePosition")
    internal val selectedPositionState = selectedPosition

    /**
     * Installs an empty list the first time, so later reads return a list, not null. Setting a
     * LiveData value this way must happen on the main thread.
     */
    internal fun getAttachments(): ArrayList<String> {
        if (attachmentList.value == null) {
            attachments.value = arrayListOf()
        }

        return attachmentList.value!!
    }

    fun loadDetail(ticketId: Int) = executeUseCase { DetailCoroutine(this, ticketId)() }

    fun loadComments(ticketId: Int) = executeUseCase { callListCommentSuspend(ticketId) }

    /**
     * The attachments list may be null when the comment has no files.
     */
    fun createComment(ticketId: Int, comment: String, attachments: List<String>?) =
        executeUseCase { CreateCommentCoroutine(this, ticketId, comment, attachments)() }

    fun deleteComment(comment: CommentDomainDao, position: Int) = executeUseCase { deleteCommentSuspend(comment, position) }

    fun cancelQueue(ticketId: Int) = executeUseCase { cancelTicketSuspend(ticketId) }

    fun readNotification(ticketId: Int) = executeUseCase { readNotificationSuspend(ticketId) }

    fun loadPbbServices(id: Int) = executeUseCase { callPbbServicesSuspend(id) }

    fun loadSolmeDorReport(id: Int) = executeUseCase { callSolmeDorReportSuspend(id) }

    fun loadDispositionHistory(ticketId: Int, status: Int) =
        executeUseCase { DispositionHistoryCoroutine(this, ticketId, status)() }

    // Replaces the attachment at the selected position, or removes it when the path is empty.
    internal fun updateAttachment(path: String?): Boolean {
        // Example: with [a, b, c] and position 1, an empty path gives [a, c] and "x" gives [a, x,
        // c]. Position 3, -1 or null returns false and changes nothing.
        val index = selectedPositionState.value ?: -1
        // Calling getAttachments here makes sure the list exists before the !! reads below.
        return if (index != -1 && index < getAttachments().size) {
            if (TextUtils.isEmpty(path)) {
                // The list is changed in place, so observers of attachments are not notified by
                // this change; only selectedPosition gets a new value.
                attachments.value!!.removeAt(index)
            } else {
                attachments.value!![index] = path!!
            }

            selectedPosition.value = -1
            true
        } else {
            false
        }
    }
}
