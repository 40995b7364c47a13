/*
 * Holds the state of the request-creation form: the chosen category, its attachments, the form
 * builder JSON, the queue day and session, and draft data. The values that must outlive the
 * process (call draft, selected category, form builder JSON, selected file position, attachments)
 * are LiveData taken from SavedStateHandle in init. Each is exposed under two names that point to
 * the same object. Loads, submissions and draft changes run through executeUseCase using helpers
 * from app.garrodor.create. Category search treats filteredCategories as the full source and
 * rewrites categories.
 */
package com.valdevel.telnevia.ui.create

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.garrodor.data.GarrodorDataSource
import app.favorite.FavoriteDomainSource
import app.ticket.network.TicketEndpoints
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import co.id.valdevel.domain_garrodor.data.CategoryDomainDao
import co.id.valdevel.domain_garrodor.data.CreateTicketDomainDao
import co.id.valdevel.domain_garrodor.data.DraftGarrodorDomainDao
import co.id.valdevel.domain_garrodor.data.FormBuilderAttachmentDomainDao
import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import co.id.valdevel.domain_garrodor.data.QueueDaysDomainDao
import co.id.valdevel.domain_garrodor.data.QueueSessionDomainDao
import co.id.valdevel.domain_garrodor.data.SnapstrukOCRDomainDao
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderResultDomainDao
import app.garrodor.create.*
import com.valdevel.domain_form_builder.data.LocationResultDomainDao
import data.remote2.TaxObjectRemote
import kotlin.coroutines.CoroutineContext
import zalmevio.ZalmeVioSource
import java.util.ArrayList
import java.util.HashMap

/**
 * ViewModel for creating a new request form
 * Manages the state and operations for the form creation process
 *
 * @param savedStateHandle State handle for preserving data across configuration changes
 */
class CreateMyRequestViewModel(
        savedStateHandle: SavedStateHandle,
        val repository: GarrodorDataSource,
        val garrodorRepository: ZalmeVioSource,
        val locationRepository: TaxObjectRemote,
        val formBuilderRepository: FavoriteDomainSource
) : BaseViewModel() {

    override fun getDispatcher(): CoroutineContext
        = android.support.v4.media.a_2.i()

    // Form builder configuration and state
    private val formBuilderLiveData: MutableLiveData<String?>
    /**
     * Same object as the private formBuilderLiveData, set in init, so writes through either name
     * land under the saved key formBuilder.
     */
    val formBuilderJson: MutableLiveData<String?>
    /**
     * Both position names refer to one saved LiveData. A null or -1 value means no attachment slot
     * is waiting for a file (see attachFilePath).
     */
    val selectedFilePositionLiveData: MutableLiveData<Int?>
    val selectedFilePosition: MutableLiveData<Int?>

    // Form data state
    val attachmentsLiveData: MutableLiveData<ArrayList<AttachmentDomainDao>?>
    /**
     * Alias of attachmentsLiveData. getAttachments puts an empty list here on first read.
     */
    val attachments: MutableLiveData<ArrayList<AttachmentDomainDao>?>
    val formElements = HashMap<String, ElementDomainDao>()
    val locationResults = HashMap<String, LocationResultDomainDao>()

    // Category state
    val categories = ArrayList<CategoryDomainDao>()
    /**
     * Full category source for filterCategories. categories holds only the current filtered view
     * and is cleared on every filter call.
     */
    val filteredCategories = ArrayList<CategoryDomainDao>()

    var latitude = 0.0
    var longitude = 0.0
    val queueDays = ArrayList<QueueDaysDomainDao>()
    /**
     * Marks which entry of queueDays is selected. selectQueueDay resets the status of the matching
     * entry before replacing it.
     */
    var selectedQueueDay: QueueDaysDomainDao? = null
    val queueDaysLiveData = SingleEventLiveData<UiState<List<QueueDaysDomainDao>>>()

    val queueSessions = ArrayList<QueueSessionDomainDao>()
    var selectedQueueSession: QueueSessionDomainDao? = null
    val queueSessionsLiveData = SingleEventLiveData<UiState<List<QueueSessionDomainDao>>>()

    // LiveData for state management
    val categoriesLiveData = SingleEventLiveData<UiState<List<CategoryDomainDao>>>()
    val categoryLiveData = SingleEventLiveData<UiState<CategoryDomainDao>>()
    val formAttachmentLiveData = SingleEventLiveData<UiState<FormBuilderAttachmentDomainDao>>()
    val createTicketLiveData = SingleEventLiveData<UiState<CreateTicketDomainDao>>()
    val submitStateLiveData = SingleEventLiveData<UiState<Boolean>>()
    val snapstrukLiveData = SingleEventLiveData<UiState<SnapstrukOCRDomainDao>>()

    // SavedState backed properties
    val callDraftLiveData: MutableLiveData<String?>
    val callDraft: MutableLiveData<String?>
    val selectedCategoryLiveData: MutableLiveData<CategoryDomainDao?>
    val selectedCategory: MutableLiveData<CategoryDomainDao?>

    // Form metadata
    var ticketNumber: String? = null
    var ticketDescription: String? = null
    var categoryIndex: Int = 0
    var draftName: String? = null
    var attachmentCount: Int = 0

    // Draft state
    val draftSavedLiveData = SingleEventLiveData<UiState<Boolean>>()
    val draftLiveData = SingleEventLiveData<UiState<DraftGarrodorDomainDao>>()
    val isDraftLiveData = SingleEventLiveData<UiState<Boolean>>()

    // Location selection
    var selectedLatitude = 0.0
    var selectedLongitude = 0.0

    /**
     * The SavedStateHandle keys must stay the same, because changing one loses whatever was saved
     * under the old key. Each getLiveData result is assigned to both names so updates through
     * either reach the same saved state.
     */
    init {
        // Initialize SavedState-backed properties
        callDraftLiveData = savedStateHandle.getLiveData<String?>("callDraft")
        callDraft = callDraftLiveData
        selectedCategoryLiveData = savedStateHandle.getLiveData<CategoryDomainDao?>("selectedCategoryDao")
        selectedCategory = selectedCategoryLiveData

        formBuilderLiveData = savedStateHandle.getLiveData<String?>("formBuilder")
        formBuilderJson = formBuilderLiveData
        selectedFilePositionLiveData = savedStateHandle.getLiveData<Int?>("selectedFilePosition")
        selectedFilePosition = selectedFilePositionLiveData
        attachmentsLiveData = savedStateHandle.getLiveData<ArrayList<AttachmentDomainDao>?>("attachments")
        attachments = attachmentsLiveData
    }

    // Attachment management methods
    fun getAttachments(): ArrayList<AttachmentDomainDao> {
        // Stores an empty list on first use so the !! below never sees null, and callers mutate
        // the list object the LiveData holds.
        if (attachments.value == null) {
            val daos = ArrayList<AttachmentDomainDao>()
            attachmentsLiveData.value = daos
        }

        return attachments.value!!
    }
    fun getPendingAttachmentNames(): ArrayList<String> {
        val list = ArrayList<String>()
        // Keeps the names of attachments with status 1 that still have no file path. Unnamed
        // entries are skipped, and a null attachment list gives an empty result.
        attachments.value?.map {
            if (it.status == 1 && TextUtils.isEmpty(it.filePath)){
                it.name?.let {name -> list.add(name) }
            }
        }

        return list
    }

    /**
     * Parses the saved JSON on every call. It returns null for empty JSON or when the parser
     * throws.
     */
    fun getFormBuilder(): FormBuilderDomainDao? {
        val daos = formBuilderJson
        return if (!TextUtils.isEmpty(daos.value)) {
            try {
                return ValdevelApp.jsonParser.fromJson(FormBuilderDomainDao::class.java, daos.value)
            } catch (exc: Exception) {
                exc.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    /**
     * Filters category list based on search term and OPD selection
     */
    fun filterCategories(term: String?, selectedOpd: OpdDomainDao?) {
        categoriesLiveData.postValue(Loading())
        categories.clear()

        // Filter by OPD if provided
        val filteredList = selectedOpd?.let { opd ->
            filteredCategories.filter { category ->
                category.dinasId == opd.opdKabupatenKotaId
            }
        } ?: filteredCategories

        // Apply search term filter
        if (!TextUtils.isEmpty(term)) {
            // Matching ignores case, and a null field or term turns into the text "null" before
            // comparison. For example, the term "ktp" matches the name "Pembuatan KTP".
            categories.addAll(filteredList.filter { category ->
                ("" + category.name).contains("" + term, true) ||
                        ("" + category.description).contains("" + term, true) ||
                        ("" + category.opdName).contains("" + term, true)
            })
        } else {
            categories.addAll(filteredList)
        }

        // Success carries the categories list itself, so a later filter call changes the list an
        // observer was given.
        categoriesLiveData.postValue(Success(categories))
    }

    // Form builder operations
    fun saveFormBuilder(builder: FormBuilderDomainDao?) {
        // Kept as JSON in saved state under formBuilder, which getFormBuilder parses back.
        val json = ValdevelApp.jsonParser.toJson(builder)
        formBuilderLiveData.value = json
    }

    // The request screen's loads: each runs its helper of app.garrodor.create on this view model.
    fun getDraft(draftId: Long) = executeUseCase { getDraftByIdCoroutine(draftId) }

    fun getSelectedCategory(kabupatenKotaId: Int, opdId: Int, parentId: Int?, categoryId: Int) =
        executeUseCase { CallCategoryByIdContinuation(this, kabupatenKotaId, opdId, parentId, categoryId)() }

    fun getAttachment(categoryId: Int) = executeUseCase { CallAttachment(this, categoryId)() }

    fun getQueueSchedule(categoryId: Int) = executeUseCase { CallQueueDayContinuation(this, categoryId)() }

    fun getQueueSession(kabupatenKotaId: Int, categoryId: Int) =
        executeUseCase { CallQueueSessionsContinuation(this, kabupatenKotaId, categoryId)() }

    fun createTicket(url: String, serviceName: String?, categoryId: Int, draftId: Long, kabupatenKotaId: Int, opdId: Int,
                     result: FormBuilderResultDomainDao?) = executeUseCase {
        // A null serviceName is sent as the text "null", and a null result is replaced by an empty
        // FormBuilderResultDomainDao.
        postDataCoroutine(url, "" + serviceName, categoryId, draftId, kabupatenKotaId, opdId, result ?: FormBuilderResultDomainDao())
    }

    fun saveDraft(serviceName: String?, dataId: Int, draftId: Long, identifierId: Int, passId: Int, note: String?,
                  formResult: FormBuilderDomainDao?) = executeUseCase {
        // A null note becomes an empty string, a null formResult an empty FormBuilderDomainDao,
        // and a null serviceName the text "null".
        saveDraftCoroutine("" + serviceName, dataId, draftId, identifierId, passId, note ?: "", formResult ?: FormBuilderDomainDao())
    }

    fun deleteDraft(draftId: Long) = executeUseCase { DeleteDraftContinuation(this, draftId)() }

    fun getSnapstrukOcr(path: String) = executeUseCase { getSnapstrukOcrCoroutine(path) }

    /**
     * The previous day is looked up in queueDays by fullDate compared as text, and its status is
     * set back to 0. The new day gets TicketEndpoints.priorityMedium. Passing null only clears the
     * selection. For example, picking day A and then day B leaves A at 0 and B marked.
     */
    fun selectQueueDay(day: QueueDaysDomainDao?) {
        selectedQueueDay?.let {
            val queueDaysDomainDao = queueDays.firstOrNull {dao -> ("" + dao.fullDate) == ("" + it.fullDate) }
            queueDaysDomainDao?.status = 0
        }

        selectedQueueDay = null
        day?.let {
            day.status = TicketEndpoints.priorityMedium
            selectedQueueDay = it
        }
    }

    /**
     * Same pattern matched by id: the previous session in queueSessions gets statusInProgress and
     * the new one statusClosed. Passing null only clears the selection.
     */
    fun selectQueueSession(session: QueueSessionDomainDao?) {
        selectedQueueSession?.let {
            queueSessions.firstOrNull{dao -> dao.id.equals(it.id) }?.run {
                statusAntrian = TicketEndpoints.statusInProgress
            }
        }

        selectedQueueSession = null
        session?.let {
            session.statusAntrian = TicketEndpoints.statusClosed
            selectedQueueSession = it
        }
    }


    /**
     * Writes filePath into the attachment at selectedFilePosition, then sets the position to -1 so
     * the slot is not written twice. getAttachments runs first, which keeps the !! from seeing
     * null. For example, with 3 attachments, position 2 sets attachments[2] and returns true,
     * while position 3 returns false.
     */
    fun attachFilePath(filePath: String?): Boolean {
        val position = selectedFilePosition.value ?: -1

        return if (position != -1 && position < getAttachments().size) {
            attachmentsLiveData.value!![position].filePath = filePath
            selectedFilePositionLiveData.value = -1
            true
        } else {
            false
        }
    }

}
