/*
 * Turns the server's comment list into a result object for display, holding one domain comment per
 * record plus the envelope's count. The viewer's role is read once from the user session before
 * the loop. A user with no officer record is treated as the applicant, and an officer gets officer
 * rules. That role sets each comment's display name, its initials and whether the delete action
 * shows. Each attachment is copied with a full file path built from a stored base URL, or from the
 * build flavor's default host when none is stored.
 */
package co.id.valdevel.data_garrodor.networking.response

import android.text.TextUtils
import androidx.annotation.Keep
import co.id.valdevel.data_garrodor.BuildConfig
import co.id.valdevel.data_garrodor.data.CommentDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_user.data.OfficerDomainDao
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import co.id.valdevel.domain_garrodor.data.CommentDomainDao
import co.id.valdevel.domain_garrodor.data.ResultCommentDomainDao
import kotlinx.coroutines.runBlocking
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent
import prefs.PrefsStore
import res.R
import app.user.session.UserSession
import app.ticket.network.TicketEndpoints
import java.util.Calendar

@Keep
class CommentsResponse : BaseApiDao<List<CommentDao>>(), DomainMapper<ResultCommentDomainDao>, KoinComponent {

    override fun mapToDomainModel(): ResultCommentDomainDao {
        val result = ResultCommentDomainDao()
        val user = UserSession.getUserDomainDao()
        // Officer is null whenever the session user is null; if both are null, neither role branch
        // runs, so every name stays null and delete stays hidden.
        val officer: OfficerDomainDao? = UserSession.getUserDomainDao()?.officerDomainDao

        val data: MutableList<CommentDomainDao> = ArrayList()
        runBlocking {
            if (getData() != null) {
                for (itemDao in getData()!!) {
                    val domainDao = CommentDomainDao().apply {
                        id = itemDao.id
                        ticketId = itemDao.ticketId
                        pegawaiId = itemDao.pegawaiId
                        var name: String? = null
                        var showDeleteComment = false

                        // Applicant view: a comment counts as the user's own only when its
                        // pegawaiId is zero or below and its createdBy, as text, equals the user's
                        // email. A null createdBy becomes "null" and never matches.
                        if (user != null && officer == null) {
                            showDeleteComment = false
                            if (itemDao.pegawaiId > 0 || "" + itemDao.createdBy != user.email) {
                                name = ValdevelApp.context.getString(R.string.officer)
                            } else {
                                name = ValdevelApp.context.getString(R.string.me)
                                // Own applicant comments can be deleted only within the first hour
                                // after creation.
                                showDeleteComment = createBeforeOneHour(itemDao.createdAt)
                            }
                        } else if (officer != null) {
                            // Officer view: pegawaiId 0 marks a comment not written by staff; with
                            // opdKabupatenKotaId 0 it gets the generic applicant label, otherwise
                            // the record's own name.
                            name = if (itemDao.pegawaiId == 0) {
                                showDeleteComment = false
                                if (itemDao.opdKabupatenKotaId == 0) ValdevelApp.context.getString(
                                    R.string.applicant
                                ) else itemDao.name
                            } else if (officer.pegawaiId == itemDao.pegawaiId) {
                                // An officer's own comment is deletable only when its type equals
                                // the default category id and it is under an hour old;
                                // internal-type comments stay undeletable.
                                showDeleteComment = TicketEndpoints.defaultCategoryId == itemDao.type &&
                                        createBeforeOneHour(itemDao.createdAt)
                                ValdevelApp.context.getString(R.string.me)
                            } else {
                                itemDao.name
                            }
                        }
                        showDeleteAction = showDeleteComment
                        this.name = name

                        // Initials: first letters of the first two words, or of the single word
                        var initialName = ""
                        if (name != null) {
                            if (name.contains(" ")) {
                                val words = name.split(" ")
                                if (name.isNotEmpty()) initialName = name.substring(0, 1)
                                if (name.isNotEmpty()) initialName = name.substring(0, 1)
                                // Only words[0] and words[1] decide the result, so "Field Office"
                                // gives "FO". With a double space, "A  B" splits into "A", "" and
                                // "B", which gives just "A".
                                initialName = firstWord(words[0]) + firstWord(words[1])
                            } else {
                                initialName = firstWord(name)
                            }
                        }
                        initial = initialName
                        dinas = itemDao.dinas
                        jabatan = itemDao.jabatan
                        comment = itemDao.comment
                        type = itemDao.type
                        status = itemDao.status
                        // Comments whose type equals the default category id are labelled as
                        // applicant comments; every other type is labelled internal.
                        typeName = if (TicketEndpoints.defaultCategoryId == itemDao.type) ValdevelApp.context.getString(
                            R.string.applicant
                        ) else ValdevelApp.context.getString(R.string.internal)

                        createdAt = itemDao.createdAt
                        val files: ArrayList<AttachmentDomainDao> = ArrayList()
                        runBlocking {
                            for (daoFile in itemDao.files) {
                                val fileDomain = AttachmentDomainDao().apply {
                                    id = daoFile.id
                                    attachmentId = daoFile.attachmentId
                                    ticketCommentId = daoFile.ticketCommentId
                                    ticketCategoryId = daoFile.ticketCategoryId
                                    this.name = daoFile.name
                                    description = daoFile.description
                                    status = daoFile.status
                                    fileName = daoFile.fileName
                                    typeName = daoFile.typeName
                                    // Fall back to the flavor's default host when no target URL is stored
                                    var baseUrl = PrefsStore.getValue("URL_TARGET_QUATATEC_LITE")
                                    if (TextUtils.isEmpty(baseUrl)) {
                                        baseUrl =
                                            if (BuildConfig.FLAVOR == "dev") "https://test-ticket-api.ticketing.example/" else if (BuildConfig.FLAVOR == "demo") "https://demo.api.ticketing-demo.example/" else "https://ticket-api.ticketing.example/"
                                    }
                                    // The Kotlin literal matches two backslash characters and
                                    // swaps them for one, so a stored path "a\\b" becomes "a\b"
                                    // after the base URL.
                                    filePath = (baseUrl + daoFile.filePath).replace("\\\\", "\\")
                                    // When the record has no relative path but does have a full
                                    // URL, that URL replaces the base-prefixed path as it stands.
                                    if (TextUtils.isEmpty(daoFile.filePath) && !TextUtils.isEmpty(
                                            daoFile.fileUrl
                                        )
                                    ) {
                                        filePath = daoFile.fileUrl
                                    }
                                    createdBy = daoFile.createdBy
                                    createdAt = daoFile.createdAt
                                    updatedBy = daoFile.updatedBy
                                    updatedAt = daoFile.updatedAt
                                }
                                files.add(fileDomain)
                            }
                        }
                        this.files = files
                    }
                    data.add(domainDao)
                }
            }
        }
        // The count comes from the envelope, not from the list size, so it can be larger than the
        // number of comments mapped here.
        result.count = getCount()
        result.comments.addAll(data)

        return result
    }

    // True while less than an hour has passed since the given time
    private fun createBeforeOneHour(createdAt: Long): Boolean {
        val now = Calendar.getInstance()
        now.timeInMillis = createdAt
        now.add(Calendar.MINUTE, 60)
        return now.timeInMillis > System.currentTimeMillis()
    }

    /**
     * Returns the first character, or an empty string for an empty word.
     */
    private fun firstWord(word: String): String {
        return if (word.isNotEmpty()) word.substring(0, 1) else ""
    }
}
