/*
 * Implements GarrodorDataSource by handing each call to the GarrodorRepository it receives. It
 * adds no caching, retries or error handling, and returns whatever the repository returns, Result
 * or otherwise, as is. Most overrides keep the argument order. A few call a repository method of
 * another name, reorder arguments or supply fixed values, as noted at each.
 */
package app.garrodor.data

import co.id.valdevel.domain_garrodor.data.CommentDomainDao
import co.id.valdevel.domain_garrodor.data.DraftGarrodorDomainDao
import co.id.valdevel.domain_garrodor.data.FormBuilderAttachmentDomainDao
import co.id.valdevel.domain_garrodor.data.NotificationDomainDao
import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import co.id.valdevel.domain_garrodor.data.PublicSearchTicketDomainDao
import co.id.valdevel.domain_garrodor.data.QueueDaysDomainDao
import co.id.valdevel.domain_garrodor.data.QueueSessionDomainDao
import co.id.valdevel.domain_garrodor.data.SnapstrukOCRDomainDao
import co.id.valdevel.domain_garrodor.data.TicketDomainDao
import co.id.valdevel.domain_garrodor.data.TicketHistoryDomainDao
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderResultDomainDao
import garrodor.GarrodorRepository
import app.result.Result
import co.id.valdevel.domain_garrodor.data.CategoryDomainDao

/**
 * Each call forwards to GarrodorRepository, often to a method with a different name. The mapping is
 * noted at each override where the names differ.
 */
class GarrodorDataSourceDelegate(
    val source: GarrodorRepository
) : GarrodorDataSource {
    /**
     * Answered by GarrodorRepository.isOpdAvailable with the same id.
     */
    override suspend fun isFavorite(
        jid: Int
    ): Result<Boolean> {
        return source.isOpdAvailable(
            jid
        )
    }

    override suspend fun getPublicSearchTicket(
        ticket: String
    ): Result<PublicSearchTicketDomainDao> {
        return source.getPublicSearchTicket(
            ticket
        )
    }

    override suspend fun getTicket(
        jid: Int
    ): Result<TicketDomainDao> {
        return source.getTicket(
            jid
        )
    }

    /**
     * Forwards to GarrodorRepository.validateDraft with all four arguments in the same order.
     */
    override suspend fun updateTicketStatus(
        jid: Int, id: String, page: List<String>, limit: Int
    ): Result<BooleanDomainDao> {
        return source.validateDraft(
            jid,
            id,
            page,
            limit
        )
    }

    /**
     * Forwards the Long id to GarrodorRepository.getDraft.
     */
    override suspend fun getDraftGarrodor(
        jid: Long
    ): Result<DraftGarrodorDomainDao> {
        return source.getDraft(
            jid
        )
    }

    override suspend fun getOpdList(
        jid: Int, page: Int?
    ): Result<List<OpdDomainDao>> {
        return source.getOpdList(
            jid,
            page
        )
    }

    /**
     * Answered by GarrodorRepository.isQueueOpen with the same id.
     */
    override suspend fun isGarrodorOpen(
        jid: Int
    ): Result<Boolean> {
        return source.isQueueOpen(
            jid
        )
    }

    /**
     * Calls the repository method of the same name, passing all ten arguments in declaration
     * order.
     */
    override suspend fun saveFormBuilder(
        id: Long,
        jid: Int,
        id1: Int,
        id2: String,
        page: Int,
        token: String,
        id3: Int,
        user: String,
        dao: FormBuilderDomainDao,
        list: ArrayList<*>
    ): Any? {
        return source.saveFormBuilder(
            id,
            jid,
            id1,
            id2,
            page,
            token,
            id3,
            user,
            dao,
            list
        )
    }

    override suspend fun getNotifications(
        jid: Int, page: Int, ascend: Boolean
    ): Result<List<NotificationDomainDao>> {
        return source.getNotifications(
            jid,
            page,
            ascend
        )
    }

    /**
     * Forwards the comment to GarrodorRepository.saveComment.
     */
    override suspend fun postComment(
        dao: CommentDomainDao
    ): Result<BooleanDomainDao> {
        return source.saveComment(
            dao
        )
    }

    override suspend fun getQueueSessions(
        page: String, mar: String, dev: String
    ): Result<List<QueueSessionDomainDao>> {
        return source.getQueueSessions(
            page, mar, dev
        )
    }

    /**
     * Calls GarrodorRepository.updateTicketStatus with kabupatenKotaId first,
     * jenisPendaftaranLayanan second, true third and opdId fourth. For example, getCategories(12,
     * 3, 1) becomes updateTicketStatus(12, 1, true, 3).
     */
    override suspend fun getCategories(
        kabupatenKotaId: Int, opdId: Int?, jenisPendaftaranLayanan: Int?
    ): Result<List<CategoryDomainDao>> = source.updateTicketStatus(kabupatenKotaId, jenisPendaftaranLayanan, true, opdId)

    /**
     * Uses the same repository call as getCategories, with page in the second slot and limit in
     * the fourth. For example, getTicketsPage(5, 2, 20) becomes updateTicketStatus(5, 2, true,
     * 20), and its typed result is returned as Any?.
     */
    override suspend fun getTicketsPage(
        jid: Int, page: Int?, limit: Int?
    ): Any? {
        return source.updateTicketStatus(
            jid,
            page,
            true,
            limit
        )
    }

    override suspend fun saveFormResult(
        id: Long,
        jid: Int,
        id1: Int,
        id2: Int,
        user: ArrayList<*>,
        string: String,
        dao: FormBuilderResultDomainDao,
        fields: ArrayList<*>,
        token: String,
        id3: Int?
    ): Any? {
        return source.saveFormResult(
            id,
            jid,
            id2,
            user,
            string,
            dao,
            fields,
            token,
            id3
        )
    }

    /**
     * Calls getResultComment with jid, the fixed value 30, page and true, so callers choose only
     * jid and page. For example, fetchNotificationsPage(7, 2) becomes getResultComment(7, 30, 2,
     * true).
     */
    override suspend fun fetchNotificationsPage(
        jid: Int, page: Int
    ): Any? {
        return source.getResultComment(
            jid,
            30,
            page,
            true
        )
    }

    override suspend fun getSnapstrukOcr(
        path: String
    ): Result<SnapstrukOCRDomainDao> {
        return source.getSnapstrukOcr(
            path
        )
    }

    override suspend fun getQueueDays(
        page: Int
    ): Result<List<QueueDaysDomainDao>> {
        return source.getQueueDays(
            page
        )
    }

    /**
     * Forwards to GarrodorRepository.getFormAttachment.
     */
    override suspend fun getAttachment(
        page: Int
    ): Result<FormBuilderAttachmentDomainDao> {
        return source.getFormAttachment(
            page
        )
    }

    /**
     * Forwards to GarrodorRepository.sendTicket, keeping the order read, id, page, jid.
     */
    override suspend fun updateNotificationStatus(
        read: Boolean, id: String, page: Int?, jid: Int
    ): Any? {
        return source.sendTicket(
            read,
            id,
            page,
            jid
        )
    }

    /**
     * Answered by GarrodorRepository.checkOpdHasQueue with the same id.
     */
    override suspend fun isTicketPrinted(
        jid: Int
    ): Result<BooleanDomainDao> {
        return source.checkOpdHasQueue(
            jid
        )
    }

    override suspend fun getTicketHistory(
        jid: Int, page: Int
    ): Result<List<TicketHistoryDomainDao>> {
        return source.getTicketHistory(
            jid,
            page
        )
    }
}
