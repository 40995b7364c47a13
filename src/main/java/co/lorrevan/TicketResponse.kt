/*
 * Turns a TicketDao from an API response into a TicketDomainDao, through a companion function that
 * mapToDomainModel calls with the response's data and that other code can also call directly. Most
 * fields are copied straight across, while some are derived: flags from a numeric or empty value,
 * and an email taken from one of two fields. The description is either parsed as a JSON list of
 * question/answer pairs into a short and a full text, or passed through after placeholders are
 * filtered out. Nested lists of forwarders, signatures, attachments and responsible persons are
 * rebuilt as domain objects, and attachment paths are prefixed with a host read from preferences.
 */
package co.lorrevan

import android.text.TextUtils
import androidx.annotation.Keep
import app.network.error.DomainMapper
import co.id.valdevel.data_garrodor.data.TicketDao
import co.id.valdevel.data_garrodor.networking.response.FormBuilderAttachmentResponse
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import co.id.valdevel.domain_garrodor.data.ForwardByDomainDao
import co.id.valdevel.domain_garrodor.data.OfficerSignaturesDomainDao
import co.id.valdevel.domain_garrodor.data.PenanggungJawabDomainDao
import co.id.valdevel.domain_garrodor.data.TicketDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_form_builder.data.RawResultDomainDao
import com.google.gson.reflect.TypeToken
import org.koin.core.component.KoinComponent
import kotlinx.coroutines.runBlocking
import prefs.PrefsStore

@Keep
class TicketResponse : BaseApiDao<TicketDao>(), DomainMapper<TicketDomainDao>, KoinComponent {

    /**
     * The inherited data may be null; the converter then returns a TicketDomainDao with no fields
     * set.
     */
    override fun mapToDomainModel(): TicketDomainDao {
        return convertTicketDaoToDomain(data)
    }

    companion object {
        /**
         * Lives in the companion object so it can convert a TicketDao that did not come from a
         * TicketResponse. The result is filled in place and returned at the end of the let block.
         */
        fun convertTicketDaoToDomain(ticket: TicketDao?): TicketDomainDao {
            TicketDomainDao().let { ticketDao ->
                ticket?.also {
                    ticketDao.estimation = it.estimation
                    ticketDao.externalUrl = it.externalUrl
                    ticketDao.ticketId = it.ticketId
                    ticketDao.ticketNumber = it.ticketNumber
                    ticketDao.quatatecLayananId = it.quatatecLayananId
                    ticketDao.quatatecKey = it.quatatecKey
                    ticketDao.opdId = it.opdId
                    ticketDao.isRead = it.isRead
                    ticketDao.divisiOpdKabupatenKotaId = it.divisiOpdKabupatenKotaId
                    ticketDao.code = it.code
                    // The numeric isAssigned becomes a Boolean: only 1 gives true, and 0, 2 or any
                    // other value gives false.
                    ticketDao.isAssigned = it.isAssigned == 1
                    // A null or empty code marks the ticket as generic.
                    ticketDao.isGenericType = TextUtils.isEmpty(it.code)
                    ticketDao.categoryType = it.categoryType
                    ticketDao.kabupatenKotaName = it.kabupatenKotaName
                    ticketDao.category = it.category
                    ticketDao.ticketCategoryId = it.ticketCategoryId
                    ticketDao.approvedByGarrodor = it.approvedByGarrodor
                    ticketDao.isExpired = it.isExpired
                    ticketDao.withCommunication = it.komunikasi
                    ticketDao.integrasi = it.integrasi
                    // When the description is null, neither descriptionOnList nor
                    // descriptionOnDetail is set here.
                    it.description?.let { desc ->
                        // The description may hold a JSON list of question/answer pairs
                        if (desc.contains("[") && desc.contains("]") && desc.contains("\"answer\":") && desc.contains("\"question\":")) {
                            try {
                                // The anonymous TypeToken subclass keeps the List element type at
                                // runtime, so Gson builds RawResultDomainDao items and not untyped
                                // maps.
                                val typeToken = object : TypeToken<List<RawResultDomainDao>>() {}.type
                                val rawResultList: List<RawResultDomainDao> =
                                    ValdevelApp.getGson().fromJson(desc, typeToken)

                                // An empty JSON list such as [] clears both descriptions instead
                                // of storing empty strings.
                                if (rawResultList.isNotEmpty()) {
                                    val buildDescShort: MutableList<String> = ArrayList()
                                    val buildDesc: MutableList<String> = ArrayList()

                                    rawResultList.forEach {
                                        var question = it.question
                                        question?.apply {
                                            // last() is called on the question text. An empty
                                            // question throws there, and the catch below then
                                            // clears both descriptions.
                                            val lastChar = last().toString()
                                            if (lastChar == "?" || lastChar == ":") {
                                                question = this
                                            } else {
                                                // Questions are made to end with a question mark or
                                                // colon. For example "Nama" becomes "Nama?", while
                                                // "Umur:" and "Alamat?" stay unchanged.
                                                question = "$this?"
                                            }
                                        }

                                        // Each entry becomes the question, a space, then the
                                        // answer. A null answer appears as the text null, and a
                                        // null question also appears as null.
                                        val qna = "$question ${it.answer}"
                                        // The full text keeps every entry, in list order.
                                        buildDesc.add(qna)

                                        // The short text takes at most the first two entries with
                                        // non-blank answers. With answers "A", "", "B", "C", it
                                        // holds the first and third entries.
                                        if (buildDescShort.size < 2 && !it.answer.isNullOrBlank()) {
                                            buildDescShort.add(qna)
                                        }
                                    }

                                    // Entries are joined with newlines, and no newline is added at
                                    // the end.
                                    val descriptionOnList: String = buildDescShort.joinToString("\n")
                                    ticketDao.descriptionOnList = descriptionOnList

                                    val descriptionOnDetail: String = buildDesc.joinToString("\n")
                                    ticketDao.descriptionOnDetail = descriptionOnDetail
                                } else {
                                    ticketDao.descriptionOnList = null
                                    ticketDao.descriptionOnDetail = null
                                }
                            } catch (e: Exception) {
                                // Any parse or mapping failure leaves both descriptions null, so a
                                // malformed JSON description shows nothing rather than raw JSON.
                                e.printStackTrace()
                                ticketDao.descriptionOnList = null
                                ticketDao.descriptionOnDetail = null
                            }
                        } else {
                            // Plain text is used as is, except that blank text or a lone "-"
                            // becomes null. descriptionOnDetail below applies the same rule.
                            val descriptionOnList = if (desc.isBlank() || desc.isEmpty() || desc == "-") {
                                null
                            } else {
                                desc
                            }

                            val descriptionOnDetail = if (desc.isBlank() || desc.isEmpty() || desc == "-") {
                                null
                            } else {
                                desc
                            }

                            ticketDao.descriptionOnList = descriptionOnList
                            ticketDao.descriptionOnDetail = descriptionOnDetail
                        }
                    }

                    ticketDao.countQueue = it.antrian
                    ticketDao.tipeAntrian = it.tipeAntrian

                    // Each signature becomes an OfficerSignaturesDomainDao with id, name, status
                    // and dateTime, in the order the API sent them.
                    val officerSignatures = it.pegawaiSignatures.map { signaturesDao ->
                        OfficerSignaturesDomainDao(
                            signaturesDao.id,
                            signaturesDao.name,
                            signaturesDao.status,
                            signaturesDao.dateTime
                        )
                    }

                    ticketDao.officerSignatures = officerSignatures
                    ticketDao.creatorName = it.namaPembuat
                    ticketDao.opdCreatorName = it.namaOpdKabupatenPembuat
                    ticketDao.status = it.status
                    ticketDao.respondedBy = it.respondedBy
                    ticketDao.attachmentCount = it.lampiran
                    ticketDao.comments = it.komentar
                    ticketDao.createdById = it.createdBy
                    // createdByUmum is preferred. If it is null or empty, createdByEmail is used
                    // instead.
                    ticketDao.createdByEmail = it.createdByUmum
                    if (TextUtils.isEmpty(it.createdByUmum)) {
                        ticketDao.createdByEmail = it.createdByEmail
                    }

                    ticketDao.createdAt = it.createdAt
                    ticketDao.updatedBy = it.updatedBy
                    ticketDao.updatedAt = it.updatedAt
                    // isOwner and isOwnerOpdId are stored under the approval names isApproval and
                    // opdApprovalId.
                    ticketDao.isApproval = it.isOwner
                    ticketDao.opdApprovalId = it.isOwnerOpdId
                    ticketDao.printNumber = it.printNumber
                    ticketDao.isContainTemplate = it.template
                    ticketDao.userEmailReference = it.userEmailReference

                    val forwardByDaoList = ArrayList<ForwardByDomainDao>()
                    // The block contains no suspension points, so it runs the loop to completion
                    // on the calling thread before forwardBy is assigned.
                    runBlocking {
                        for (forwardBy in it.forwardBy) {
                            val forwardByDao = ForwardByDomainDao(
                                forwardBy.id,
                                forwardBy.dinas,
                                forwardBy.jabatan,
                                forwardBy.name,
                                forwardBy.categoryDisposition
                            )
                            forwardByDaoList.add(forwardByDao)
                        }
                    }
                    ticketDao.forwardBy = forwardByDaoList
                    ticketDao.jenisLayanan = it.jenisLayanan
                    ticketDao.additionalCode = it.additionalCode
                    ticketDao.qrCode = it.qrCode
                    // When detailAntrian is null, every queue field keeps the value
                    // TicketDomainDao starts with.
                    it.detailAntrian?.let { detailAntrian ->
                        ticketDao.queueId = detailAntrian.id
                        ticketDao.queueScheduleId = detailAntrian.scheduleId
                        ticketDao.queueKabupatenKotaId = detailAntrian.kabupatenKotaId
                        ticketDao.queueUserId = detailAntrian.userId
                        ticketDao.queueNama = detailAntrian.nama
                        ticketDao.queueTicketCategoryId = detailAntrian.ticketCategoryId
                        ticketDao.queueTicketId = detailAntrian.ticketId
                        ticketDao.queueNoAntrian = detailAntrian.noAntrian
                        ticketDao.queueSystemOrderNo = detailAntrian.systemOrderNo
                        ticketDao.queueTanggal = detailAntrian.tanggal
                        ticketDao.queueJamMulai = detailAntrian.jamMulai
                        ticketDao.queueJamSelesai = detailAntrian.jamSelesai
                        ticketDao.queueStatus = detailAntrian.status
                        ticketDao.queueZonaWaktu = detailAntrian.zonaWaktu
                        ticketDao.queueCatatan = detailAntrian.catatan
                    }

                    // Each attachment is rebuilt as an AttachmentDomainDao. Its filePath is made
                    // absolute by putting the base host in front of the API's relative path.
                    val filesDao = it.files
                    val filesDomainDao = ArrayList<AttachmentDomainDao>()
                    runBlocking {
                        for (fileDao in filesDao) {
                            val fileDomainDao = AttachmentDomainDao()
                            fileDomainDao.id = fileDao.id
                            fileDomainDao.attachmentId = fileDao.attachmentId
                            fileDomainDao.ticketCommentId = fileDao.ticketCommentId
                            fileDomainDao.ticketCategoryId = fileDao.ticketCategoryId
                            fileDomainDao.name = fileDao.name
                            fileDomainDao.description = fileDao.description
                            fileDomainDao.status = fileDao.status
                            fileDomainDao.fileName = fileDao.fileName

                            // A stored URL_TARGET_QUATATEC_LITE overrides the built-in host. When
                            // the stored value is null or empty, a built-in host is used instead.
                            val quatatecApi = PrefsStore.getString("URL_TARGET_QUATATEC_LITE")
                            val baseUrl = if (TextUtils.isEmpty(quatatecApi)) {
                                if ("prod" == "dev") {
                                    "https://test-ticket-api.portal.example/"
                                } else if ("prod" == "demo") {
                                    "https://demo-api.portal.example/"
                                } else {
                                    "https://ticket-api.portal.example/"
                                }
                            } else {
                                quatatecApi
                            }

                            // The host and the path are joined with nothing between them. The
                            // stored URL therefore needs its own trailing slash, as the built-in
                            // hosts have, to form a valid address.
                            val sb = StringBuilder()
                            sb.append(baseUrl)
                            sb.append(fileDao.filePath)

                            // In the Kotlin literal "\\\\" each pair is one backslash, so every
                            // double backslash is collapsed to a single one. For example, a path
                            // with a\\b becomes a\b.
                            fileDomainDao.filePath = sb.toString().replace("\\\\", "\\")

                            // If the API gave no filePath but did give a fileUrl, that URL
                            // replaces the host-only value built above. With an empty filePath the
                            // built value would be just the host.
                            if (TextUtils.isEmpty(fileDao.filePath) && !TextUtils.isEmpty(fileDao.fileUrl)) {
                                fileDomainDao.filePath = fileDao.fileUrl
                            }

                            fileDomainDao.typeName = fileDao.typeName
                            fileDomainDao.createdBy = fileDao.createdBy
                            fileDomainDao.createdAt = fileDao.createdAt
                            fileDomainDao.updatedBy = fileDao.updatedBy
                            fileDomainDao.updatedAt = fileDao.updatedAt

                            filesDomainDao.add(fileDomainDao)
                        }
                    }

                    // formBuilderResult is set only when both the result and its form are present.
                    // formResultId comes from the outer result because mapFormBuilder only sees
                    // the form.
                    it.formBuilderResult?.let { formBuilderResult ->
                        formBuilderResult.form?.let { formBuilderAttachmentDao ->
                            val formBuilderDao = FormBuilderAttachmentResponse.mapFormBuilder(
                                formBuilderAttachmentDao
                            )
                            formBuilderDao.formResultId = formBuilderResult.formResultId
                            ticketDao.formBuilderResult = formBuilderDao
                        }
                    }

                    ticketDao.files = filesDomainDao
                    // responsibility is assigned inside the blocking block, so it is set before
                    // the function returns, like the other lists.
                    runBlocking {
                        val penanggungJawabDomainDaoList = ArrayList<PenanggungJawabDomainDao>()
                        for (penanggungJawabDao in it.penanggungJawab) {
                            val penanggungJawabDomainDao = PenanggungJawabDomainDao(
                                    penanggungJawabDao.id,
                                    penanggungJawabDao.name,
                            )
                            penanggungJawabDomainDaoList.add(penanggungJawabDomainDao)
                        }
                        ticketDao.responsibility = penanggungJawabDomainDaoList
                    }
                }
                // Returned whether or not ticket was null. Callers always get a non-null object,
                // which is empty for a null ticket.
                return ticketDao
            }
        }
    }
}
