package data

import android.text.TextUtils
import app.network.error.BaseRepository
import app.network.error.DomainMapper
import app.network.error.notLoggedInMessage
import app.network.error.somethingWentWrongMessage
import app.result.Failure
import app.result.Result
import app.result.Success
import app.ticket.network.TicketEndpoints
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
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderResultDomainDao
import com.valdevel.domain_form_builder.data.RawResultDomainDao
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import data.network.AreaFormBuilderApi
import data.remote.TicketApi
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import prefs.PrefsStore
import quatatec.lite.repository.CreateTicketAttachmentsContinuation
import quatatec.lite.repository.CreateTicketFormContinuation
import quatatec.lite.repository.CreateTicketRequestContinuation
import quatatec.lite.repository.DaysFetchCoroutine
import quatatec.lite.repository.DaysSuccessCoroutine
import quatatec.lite.repository.DraftGarrodorErrorCoroutine
import quatatec.lite.repository.DraftGarrodorSuccessCoroutine
import quatatec.lite.repository.KoinResolveFunction
import quatatec.lite.repository.SaveDraftResultContinuation
import app.gateway.DraftData
import app.gateway.SessionGateway
import com.valdevel.domain_common.data.DraftDomainDao
import quatatec.lite.repository.SearchTicketContinuation
import retrofit2.Response
import java.io.File

/**
 * The ticket backend (D = URL_TARGET_QUATATEC_LITE, W = URL_TARGET_FENDADOR_API). Method names are those of
 * GarrodorRepository; GarrodorDataSourceDelegate says what each one means for its callers.
 */
class LoketRepositoryImpl(val apiService: TicketApi, val formApi: AreaFormBuilderApi) : BaseRepository(),
    garrodor.GarrodorRepository {

    /** The ticket API's header: the user token under "token", when one is stored. */
    fun tokenHeader(): HashMap<String, String> {
        val map = HashMap<String, String>()
        val token = PrefsStore.getString("USER_TOKEN")
        if (!TextUtils.isEmpty(token)) map["token"] = token
        return map
    }

    /** The forms/tax API's headers (W): JSON and "CTL-BEARER <token>". */
    fun bearerHeader(): HashMap<String, String> {
        val map = hashMapOf("Content-Type" to "application/json")
        val token = PrefsStore.getString("USER_TOKEN")
        if (!TextUtils.isEmpty(token)) map["Authorization"] = "CTL-BEARER $token"
        return map
    }

    /**
     * One answer of the ticket API to a Result, as the repository pieces in quatatec/lite/repository read it:
     * data present (or a message containing "Success") is a success, 401 ends the session, any other error
     * carries its message.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> handle(call: suspend () -> Response<out DomainMapper<*>>): Result<T> = executeIfConnected {
        try {
            val post = call()
            val body = post.body()
            if (post.isSuccessful && body != null) {
                val baseApiDao = ValdevelApp.gson.fromJson(ValdevelApp.gson.toJson(body), BaseApiDao::class.java)
                if (baseApiDao?.getData() != null || ("" + baseApiDao?.getMessage()).contains("Success", true)) {
                    Success(body.mapToDomainModel() as T)
                } else {
                    Failure(HttpError(Throwable(baseApiDao?.getMessage() ?: somethingWentWrongMessage())))
                }
            } else if (post.code() == 401) {
                PrefsStore.clearSession()
                Failure(HttpError(Throwable(notLoggedInMessage()), 401))
            } else {
                val message = post.raw().message
                Failure(HttpError(Throwable(if (TextUtils.isEmpty(message)) somethingWentWrongMessage() else message), post.code()))
            }
        } catch (e: Exception) {
            var strMsg: String? = e.message
            if (("" + strMsg).contains(".exception", true) || ("" + strMsg).contains(".java", true)) {
                strMsg = somethingWentWrongMessage()
            }
            Failure(HttpError(Throwable(strMsg)))
        }
    }

    private fun text(value: String): RequestBody = TicketEndpoints.createPlainTextRequestBody(value)

    // notifications of the user: offset, limit; officers read their own list
    override suspend fun getNotifications(userId: Int, page: Int, isRead: Boolean): Result<List<NotificationDomainDao>> =
        handle { apiService.getNotifications(TicketEndpoints.citizenNotificationsUrl, tokenHeader(), userId, page) }

    // OPDs of the selected area under a parent (null: the first level)
    override suspend fun getOpdList(state: Int, parentId: Int?): Result<List<OpdDomainDao>> {
        val url = TicketEndpoints.buildOpdUrl(selectedKabKotaId()) + (if (parentId != null) "?parent_id=$parentId" else "")
        return handle { apiService.getOpd(url, tokenHeader(), state, 1) }
    }

    // attachment and form configuration of a service category
    override suspend fun getFormAttachment(formId: Int): Result<FormBuilderAttachmentDomainDao> =
        handle { apiService.getFormBuilderAttachments(TicketEndpoints.buildAttachmentConfigUrl(formId), tokenHeader()) }

    // the service catalogue of an area (opdFormId), optionally of one OPD (status)
    override suspend fun updateTicketStatus(opdFormId: Int, ticketId: Int?, isDone: Boolean, status: Int?): Result<List<CategoryDomainDao>> =
        handle {
            apiService.getCategoriesByKabKota(
                TicketEndpoints.buildTicketCategoriesUrl(opdFormId), tokenHeader(), status, 1, ticketId, isDone, null, 1
            )
        }

    // marks one notification read
    override suspend fun isOpdAvailable(opdId: Int): Result<Boolean> =
        handle { apiService.markNotificationRead(TicketEndpoints.readNotificationUrl, tokenHeader(), opdId) }

    // cancels a submitted ticket
    override suspend fun checkOpdHasQueue(opdId: Int): Result<BooleanDomainDao> =
        handle { apiService.submitTicketForm(TicketEndpoints.cancelTicketUrl, tokenHeader(), opdId) }

    // the user's tickets: search text, area, offset
    override suspend fun sendTicket(isAnonymous: Boolean, fullAddress: String, frontCard: Int?, deviceId: Int): Result<List<TicketDomainDao>> {
        val params = hashMapOf("offset" to "$deviceId", "limit" to "10")
        if (!TextUtils.isEmpty(fullAddress)) params["search"] = fullAddress
        if (frontCard != null) params["kabupaten_kota_id"] = "$frontCard"
        @Suppress("UNCHECKED_CAST")
        return SearchTicketContinuation(this, TicketEndpoints.ticketListUrl, params, TicketEndpoints.searchTicketPrefix + fullAddress)() as Result<List<TicketDomainDao>>
    }

    // adds a comment with its files to a ticket
    override suspend fun validateDraft(serviceId: Int, nik: String, files: List<String>, type: Int): Result<BooleanDomainDao> {
        val fields = hashMapOf("ticket_id" to TicketEndpoints.createIntRequestBody(serviceId), "comment" to text(nik))
        val parts = files.mapIndexed { i, path ->
            val file = File(path)
            MultipartBody.Part.createFormData("files[$i]", file.name, file.asRequestBody("multipart/form-data".toMediaType()))
        }
        return handle { apiService.createTicketMessage(TicketEndpoints.createCommentUrl, tokenHeader(), fields, parts) }
    }

    // a stored request draft (the device's drafts store, which the drafts screen lists)
    override suspend fun getDraft(draftId: Long): Result<DraftGarrodorDomainDao> {
        val d = (KoinResolveFunction(this, null, null)() as SessionGateway).fetchById(draftId)
            ?: @Suppress("UNCHECKED_CAST") return DraftGarrodorErrorCoroutine()() as Result<DraftGarrodorDomainDao>
        val draft = ValdevelApp.gson.fromJson(d.value, DraftGarrodorDomainDao::class.java)
        draft.draftDomainDao = DraftDomainDao(d.id, d.key, d.name, d.type, d.value, d.count, d.hits, d.timestamp)
        @Suppress("UNCHECKED_CAST")
        return DraftGarrodorSuccessCoroutine(draft)() as Result<DraftGarrodorDomainDao>
    }

    // saves a request draft: area, draft type (3 request, 5 receipt photo), service name, category, dinas,
    // description, form and attachments
    override suspend fun saveFormBuilder(
        draftId: Long, serviceId: Int, opdId: Int, homeScreenParent: String, faskesId: Int, faskesParent: String?,
        deviceId: Int, description: String, formBuilderDomainDao: FormBuilderDomainDao, list: ArrayList<*>
    ): Any {
        @Suppress("UNCHECKED_CAST")
        val draft = DraftGarrodorDomainDao(null, description, deviceId, formBuilderDomainDao, list as ArrayList<AttachmentDomainDao>)
        (KoinResolveFunction(this, null, null)() as SessionGateway).fetchSession(DraftData(
            id = draftId, key = homeScreenParent, name = homeScreenParent, type = opdId,
            value = ValdevelApp.gson.toJson(draft), count = faskesId))
        return SaveDraftResultContinuation().invokeSuspend(kotlin.Result.success(Unit))
    }

    // creates a ticket: category, OPD, form values and attachments (and the queue slot when chosen)
    override suspend fun saveFormResult(
        id: Long, serviceId: Int, opdId: Int, highlights: ArrayList<*>, phoneNumber: String,
        formResultDomainDao: FormBuilderResultDomainDao, fileAttach: ArrayList<*>, userId: String?, ticketId: Int?
    ): Any {
        val formParts = HashMap<String, RequestBody>()
        // serviceId is the area (kabupaten/kota), opdId the service category (GarrodorDataSourceDelegate's order)
        formParts["ticket_category_id"] = TicketEndpoints.createIntRequestBody(opdId)
        formParts["kabupaten_kota_id"] = TicketEndpoints.createIntRequestBody(serviceId)
        formParts["description"] = text(phoneNumber)
        if (!TextUtils.isEmpty(userId)) formParts["tanggal"] = text("$userId")
        if (ticketId != null) formParts["schedule_id"] = TicketEndpoints.createIntRequestBody(ticketId)
        CreateTicketFormContinuation(formResultDomainDao, formParts, ArrayList<RawResultDomainDao>()).invokeSuspend(kotlin.Result.success(Unit))
        val parts = ArrayList<MultipartBody.Part>()
        @Suppress("UNCHECKED_CAST")
        CreateTicketAttachmentsContinuation(fileAttach as List<AttachmentDomainDao>, parts, formParts).invokeSuspend(kotlin.Result.success(Unit))
        return CreateTicketRequestContinuation(this, formParts, parts)()
    }

    // marks the notifications of one ticket read
    override suspend fun isQueueOpen(deviceId: Int): Result<Boolean> =
        handle { apiService.markNotificationRead(TicketEndpoints.readNotificationByIdUrl, tokenHeader(), deviceId) }

    override suspend fun getTicketHistory(ticketId: Int, isLetterArchive: Int): Result<List<TicketHistoryDomainDao>> =
        handle { apiService.getTicketHistory(TicketEndpoints.ticketHistoriesUrl, tokenHeader(), ticketId) }

    override suspend fun getQueueSessions(serviceCode: String, service: String, queueDate: String): Result<List<QueueSessionDomainDao>> =
        handle { apiService.getQueueSessions(TicketEndpoints.currentDateSchedulesUrl, bearerHeader(), serviceCode, service, queueDate) }

    // the next days a service takes a queue, holidays marked
    override suspend fun getQueueDays(serviceId: Int): Result<List<QueueDaysDomainDao>> {
        val days = ArrayList<QueueDaysDomainDao>()
        // DaysFetchCoroutine answers with the holidays and fills days; the caller gets the days
        val result = DaysFetchCoroutine(this, serviceId, Ref.BooleanRef(), days)()
        @Suppress("UNCHECKED_CAST")
        return (if (result is Success<*>) DaysSuccessCoroutine(days)() else result) as Result<List<QueueDaysDomainDao>>
    }

    // deletes the user's own comment
    override suspend fun saveComment(commentDomainDao: CommentDomainDao): Result<BooleanDomainDao> {
        val body = "{\"id\":${commentDomainDao.id}}".toRequestBody("application/json".toMediaType())
        return handle { apiService.updateTicket(TicketEndpoints.deleteCommentUrl, tokenHeader(), body) }
    }

    // reads the total of a receipt photo
    override suspend fun getSnapstrukOcr(file: String?): Result<SnapstrukOCRDomainDao> {
        val f = File("$file")
        val part = MultipartBody.Part.createFormData("file", f.name, f.asRequestBody("multipart/form-data".toMediaType()))
        return handle { apiService.uploadSnapstrukOcr(TicketEndpoints.imageUploadUrl, part) }
    }

    // comments of a ticket: offset, limit, ticket id
    override suspend fun getResultComment(id: Int, service: Int, type: Int, isFaskes: Boolean): Result<ResultCommentDomainDao> =
        handle { apiService.getComments(TicketEndpoints.buildCommentsUrl(type), tokenHeader(), id, service, if (isFaskes) 1 else null) }

    override suspend fun getTicket(type: Int): Result<TicketDomainDao> =
        handle { apiService.getTicket(TicketEndpoints.ticketDetailUrl + type, tokenHeader()) }

    override suspend fun getPublicSearchTicket(search: String): Result<PublicSearchTicketDomainDao> =
        handle { apiService.searchPublicTicket(TicketEndpoints.trackingTicketsUrl, HashMap(), search) }

    private fun selectedKabKotaId(): Int = try {
        ValdevelApp.gson.fromJson(PrefsStore.getString("SELECTED_AREA"), com.valdevel.core.utils.LocalGovtDomainDao::class.java).kabupatenKotaId
    } catch (e: Exception) {
        0
    }

}
