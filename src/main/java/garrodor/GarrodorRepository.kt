/*
 * Declares the Garrodor operations an implementation must provide: notifications, OPD lists and
 * availability, tickets and their history, drafts, form builder saves, queue days and sessions,
 * comments and OCR. Every member is a suspend function, so callers invoke them from coroutines.
 * The interface fixes only signatures, not the dispatcher the work runs on.
 */
package garrodor

import co.id.valdevel.domain_garrodor.data.CategoryDomainDao
import co.id.valdevel.domain_garrodor.data.CommentDomainDao
import co.id.valdevel.domain_garrodor.data.DraftGarrodorDomainDao
import co.id.valdevel.domain_garrodor.data.FormBuilderAttachmentDomainDao
import co.id.valdevel.domain_garrodor.data.NotificationDomainDao
import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import co.id.valdevel.domain_garrodor.data.PublicSearchTicketDomainDao
import co.id.valdevel.domain_garrodor.data.QueueDaysDomainDao
import co.id.valdevel.domain_garrodor.data.QueueSessionDomainDao
import co.id.valdevel.domain_garrodor.data.ResultCommentDomainDao
import co.id.valdevel.domain_garrodor.data.SnapstrukOCRDomainDao
import co.id.valdevel.domain_garrodor.data.TicketDomainDao
import co.id.valdevel.domain_garrodor.data.TicketHistoryDomainDao

import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderResultDomainDao

import app.result.Result

import java.util.ArrayList

/**
 * Garrodor data operations; most results come wrapped in Result so callers can handle success,
 * failure and no-connection cases.
 */
interface GarrodorRepository {
    suspend fun getNotifications(
        userId: Int,
        page: Int,
        isRead: Boolean
    ): Result<List<NotificationDomainDao>>

    /**
     * parentId is nullable, so the signature allows a call with no parent.
     */
    suspend fun getOpdList(state: Int, parentId: Int?): Result<List<OpdDomainDao>>
    suspend fun getFormAttachment(formId: Int): Result<FormBuilderAttachmentDomainDao>
    /**
     * ticketId and status may be null while isDone is required. The result is a list of
     * CategoryDomainDao rather than a ticket.
     */
    suspend fun updateTicketStatus(
        opdFormId: Int,
        ticketId: Int?,
        isDone: Boolean,
        status: Int?
    ): Result<List<CategoryDomainDao>>

    /**
     * isOpdAvailable yields a plain Boolean, while checkOpdHasQueue wraps its answer in
     * BooleanDomainDao.
     */
    suspend fun isOpdAvailable(opdId: Int): Result<Boolean>
    suspend fun checkOpdHasQueue(opdId: Int): Result<BooleanDomainDao>
    suspend fun sendTicket(
        isAnonymous: Boolean,
        fullAddress: String,
        frontCard: Int?,
        deviceId: Int
    ): Result<List<TicketDomainDao>>

    suspend fun validateDraft(
        serviceId: Int,
        nik: String,
        files: List<String>,
        type: Int
    ): Result<BooleanDomainDao>

    /**
     * Drafts are addressed by a Long id, while the other identifiers here are Int.
     */
    suspend fun getDraft(draftId: Long): Result<DraftGarrodorDomainDao>
    /**
     * Unlike most members, this returns Any rather than Result, and list is an untyped ArrayList,
     * so callers must check the runtime type of both.
     */
    suspend fun saveFormBuilder(
        draftId: Long,
        serviceId: Int,
        opdId: Int,
        homeScreenParent: String,
        faskesId: Int,
        faskesParent: String?,
        deviceId: Int,
        description: String,
        formBuilderDomainDao: FormBuilderDomainDao,
        list: ArrayList<*>
    ):Any

    /**
     * This also returns Any. highlights and fileAttach are untyped lists, and userId and ticketId
     * may be null.
     */
    suspend fun saveFormResult(
        id: Long,
        serviceId: Int,
        opdId: Int,
        highlights: ArrayList<*>,
        phoneNumber: String,
        formResultDomainDao: FormBuilderResultDomainDao,
        fileAttach: ArrayList<*>,
        userId: String?,
        ticketId: Int?
    ): Any

    suspend fun isQueueOpen(deviceId: Int): Result<Boolean>
    suspend fun getTicketHistory(
        ticketId: Int,
        isLetterArchive: Int
    ): Result<List<TicketHistoryDomainDao>>

    /**
     * Service code, service and queue date are all strings, so their formats are set by the
     * implementation.
     */
    suspend fun getQueueSessions(
        serviceCode: String,
        service: String,
        queueDate: String
    ): Result<List<QueueSessionDomainDao>>

    suspend fun getQueueDays(serviceId: Int): Result<List<QueueDaysDomainDao>>
    suspend fun saveComment(commentDomainDao: CommentDomainDao): Result<BooleanDomainDao>
    /**
     * file is nullable, so the signature permits a call without a file.
     */
    suspend fun getSnapstrukOcr(file: String?): Result<SnapstrukOCRDomainDao>
    suspend fun getResultComment(
        id: Int,
        service: Int,
        type: Int,
        isFaskes: Boolean
    ): Result<ResultCommentDomainDao>

    /**
     * Takes only a type and yields a single ticket, whereas sendTicket yields a list.
     */
    suspend fun getTicket(type: Int): Result<TicketDomainDao>
    suspend fun getPublicSearchTicket(search: String): Result<PublicSearchTicketDomainDao>

}
