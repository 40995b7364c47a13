/*
 * Declares the suspend operations the app uses to reach the Garrodor repository. These include
 * reads of notifications, queue sessions and days, tickets, drafts, OPD lists and categories, and
 * writes of comments, statuses and form results. Most return app.result.Result wrapping domain
 * objects. getTicketsPage, saveFormResult, saveFormBuilder, fetchNotificationsPage and
 * updateNotificationStatus return Any?, so callers must check the value's type themselves.
 * GarrodorDataSourceDelegate implements every method by forwarding to GarrodorRepository.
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
import app.result.Result
import co.id.valdevel.domain_garrodor.data.CategoryDomainDao

interface GarrodorDataSource {
    suspend fun getNotifications(id: Int, page: Int, ascend: Boolean): Result<List<NotificationDomainDao>>

    suspend fun getQueueSessions(page: String, mar: String, dev: String): Result<List<QueueSessionDomainDao>>

    suspend fun getQueueDays(page: Int): Result<List<QueueDaysDomainDao>>

    suspend fun getAttachment(page: Int): Result<FormBuilderAttachmentDomainDao>

    suspend fun getTicket(jid: Int): Result<TicketDomainDao>

    suspend fun isTicketPrinted(jid: Int): Result<BooleanDomainDao>

    suspend fun isFavorite(jid: Int): Result<Boolean>

    /**
     * Takes a Long id, unlike the Int ids used by the other lookups.
     */
    suspend fun getDraftGarrodor(id: Long): Result<DraftGarrodorDomainDao>

    suspend fun isGarrodorOpen(jid: Int): Result<Boolean>

    suspend fun postComment(dao: CommentDomainDao): Result<BooleanDomainDao>

    /**
     * page is a list of strings here, not a page number. The delegate forwards all four arguments
     * unchanged and in this order.
     */
    suspend fun updateTicketStatus(jid: Int, id: String, page: List<String>, limit: Int): Result<BooleanDomainDao>

    suspend fun getSnapstrukOcr(path: String): Result<SnapstrukOCRDomainDao>

    suspend fun getTicketHistory(jid: Int, page: Int): Result<List<TicketHistoryDomainDao>>

    suspend fun getPublicSearchTicket(ticket: String): Result<PublicSearchTicketDomainDao>

    /**
     * page is nullable and forwarded as is, so the repository decides what null means.
     */
    suspend fun getOpdList(jid: Int, page: Int?): Result<List<OpdDomainDao>>

    /**
     * limit is nullable like page, and the result comes back as Any? with no Result wrapper.
     */
    suspend fun getTicketsPage(jid: Int, page: Int?, limit: Int?): Any?

    /** The service categories of an area (home's tax shortcuts): the same catalogue call as getTicketsPage. */
    suspend fun getCategories(kabupatenKotaId: Int, opdId: Int?, jenisPendaftaranLayanan: Int?): Result<List<CategoryDomainDao>>

    /**
     * Several parameters share the Int type, so swapping two of them at a call site still
     * compiles. Callers must keep the declared order.
     */
    suspend fun saveFormResult(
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
    ): Any?

    suspend fun saveFormBuilder(
        id: Long,
        jid: Int,
        id1: Int,
        id2: String,
        id3: Int,
        token: String,
        id4: Int,
        user: String,
        dao: FormBuilderDomainDao,
        list: ArrayList<*>
    ): Any?

    suspend fun fetchNotificationsPage(jid: Int, page: Int): Any?

    suspend fun updateNotificationStatus(read: Boolean, id: String, page: Int?, jid: Int): Any?
}
