/*
 * Drives the screen that fills in and submits a service request, either as a new request or
 * reopened from a saved draft. Loading runs as a chain of view-model requests, where each LiveData
 * handler starts the next step: the draft when draftId is set, then the category, then
 * attachments, then the dynamic form with its queue days and sessions. Shared state lives in
 * CreateMyRequestViewModel (form options, attachments, location results, device and selected
 * coordinates, queue choices). The fragment keeps the ids and the ticketCreated and hasErrorState
 * flags, which decide how navigateUp behaves. Forms with map or location elements add a
 * permission, settings and fused-location sequence whose first fix centres the maps. Submission
 * checks attachments, form values and the queue choice before posting the ticket, and each result
 * is routed back through sheets to navigateUp.
 */
package com.valdevel.telnevia.ui.create.form

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.garrodor.AttachmentAdapter
import app.ui.garrodor.QueueDaysAdapter as QueueDayAdapter
import app.ui.garrodor.QueueSessionAdapter

import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import co.id.valdevel.domain_garrodor.data.CategoryDomainDao
import co.id.valdevel.domain_garrodor.data.CreateTicketDomainDao
import co.id.valdevel.domain_garrodor.data.DraftGarrodorDomainDao
import co.id.valdevel.domain_garrodor.data.FormBuilderAttachmentDomainDao
import co.id.valdevel.domain_garrodor.data.QueueDaysDomainDao

import com.valdevel.component_base_feature.BaseAppActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.BaseFragment
import com.valdevel.component_base_feature.Failed
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.Loading
import com.valdevel.component_base_feature.NoConnection
import app.fragment.callbacks.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.component_base_feature.R as BaseR
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderResultDomainDao
import com.valdevel.domain_form_builder.data.LocationResultDomainDao
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.feature_common.ui.operational.DradaNexViewModel
import com.valdevel.telnevia.ui.create.AreaBuilderViewModel
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel
import com.valdevel.telnevia.ui.group.GroupFormFragment
import com.valdevel.telnevia.ui.myrequest.MyRequestFragment
import com.valdevel.feature_quatatec_lite.R
import com.valdevel.feature_quatatec_lite.databinding.FragmentCreateMyrequestBinding
import com.valdevel.form_builder.WidgetBuilder as FormBuilderView
import com.valdevel.form_builder.WidgetChecker as FormValueBuilder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

import constants.LoketConstants
import app.config.ServiceConfig
import app.formbuilder.WidgetUtils as FormBuilderUtils
import app.formbuilder.FormBuilderDataCoroutine
import app.garrodor.createform.DeleteDraftStateHandler
import app.garrodor.createform.GroupResultHandler
import app.garrodor.createform.SpinnerBulkSaveJob
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.helper.PermissionHelper
import permission.PermissionUtils
import prefs.PrefsStore as PrefHelper
import app.user.session.UserSession
import widget.ButtonLoading

/**
 * Open so subclasses can change the create URL, draft saving, attachment handling and the
 * form-ready hooks. It is also the AttachmentAdapter listener for its own attachment list.
 */
open class CreateMyRequestFragment : BaseAppFragment(), AttachmentAdapter.AttachmentListener {

    internal val createViewModel: CreateMyRequestViewModel by viewModel()
    internal val dradaNexViewModel: DradaNexViewModel by viewModel()
    internal val binding by FragmentAutoClearedValueBinding(FragmentCreateMyrequestBinding::bind)
    /**
     * Holds the dependent-spinner selections and their bulk-load state. It is fed only from the
     * form's element-selection callback.
     */
    private val areaBuilderViewModel: AreaBuilderViewModel by viewModel()

    /**
     * Title used in the toolbar, the create URL and draft saves. onInit turns underscores into
     * spaces and falls back to the request_service string when the argument is empty, and a loaded
     * draft overwrites it.
     */
    internal var serviceName: String? = null
    private var opdName: String? = null
    /**
     * Service id, where -1 means none was passed. It goes into every view-model request and is
     * replaced by the draft's serviceId when a draft is edited.
     */
    internal var dataId = -1
    /**
     * Id used to load the category; loadCategory leaves the screen while it is still -1. A loaded
     * draft replaces it with its dinasId.
     */
    internal var passId = -1
    /**
     * Shown in the mandatory-field hint when it is positive, and always embedded in the create
     * URL.
     */
    internal var estimation = 0
    /**
     * Draft being edited, where 0 means a new request. A positive value switches start-up to
     * getDraft and adds the delete menu item.
     */
    internal var draftId: Long = 0
    /**
     * Decides only whether onStart shows the step indicator. It becomes false when a passed draft
     * id is above 0.
     */
    private var isNewRequest = true
    /**
     * Refreshed from the stored area on every onStart and sent with createTicket. It stays -1 when
     * no area parses.
     */
    private var kabupatenKotaId = -1
    /**
     * Built in setupForm once the attachments load. Until then it is null, so map lookups through
     * it do nothing.
     */
    internal var formBuilder: FormBuilderView? = null
    private var locationRequest: LocationRequest? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    /**
     * Pending debounced spinner reload posted on mainHandler2. It is kept so that a newer
     * selection or onDestroyView can cancel it.
     */
    internal var delayedRunnable: Runnable? = null
    /**
     * Set only after the server reports a successful ticket. From then on, navigateUp goes forward
     * to the ticket instead of asking about a draft.
     */
    internal var ticketCreated = false
    internal var hasErrorState = false // Set when loading fails, so back closes the screen directly
    internal var shouldRetry = false
    /**
     * Id of the created ticket. A value of -1 makes navigateUp open the home destination instead
     * of the ticket detail.
     */
    private var ticketId = -1
    /**
     * Main-thread handler used only for the spinner debounce, so removeCallbacks on it cancels
     * that runnable and no other delayed work.
     */
    internal val mainHandler2 = Handler(Looper.getMainLooper())

    private val attachmentAdapter = AttachmentAdapter(this)

    override fun setupListeners() {
        // The button shows loading and is disabled before submit() runs. It is re-enabled after a
        // fixed 1400 ms whether or not the request is still running; ticket progress itself is
        // shown by the overlay from handlePostState.
        binding.btnSubmit.setOnClickListener { v ->
            ButtonLoading.show(v)
            if (v is TextView) {
                v.isEnabled = false
                v.isClickable = false
            }
            if (v.context != null) {
                ValdevelApp.hideKeyboard(v)
            }
            submit()
            try {
                Handler(Looper.getMainLooper())
                    .postDelayed({
                        try {
                            ButtonLoading.hide(v)
                            if (v is TextView) {
                                v.isEnabled = true
                                v.isClickable = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, 1400)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // While the form is still being edited, the sheet's secondary button only collapses the
        // sheet. After a created ticket or a loading error it leaves through navigateUp, which
        // routes by those same flags.
        secondaryButton
            ?.setOnClickListener { v ->
                if (v.context != null) {
                    ValdevelApp.hideKeyboard(v)
                }
                if (!ticketCreated && !hasErrorState)
                    collapseSheet()
                else
                    navigateUp()
            }
    }

    override fun getLayoutId() = R.layout.fragment_create_myrequest

    override fun onInit() {
        // Arguments are keyed by string resources. Missing ints default to -1 for the ids and 0
        // for the estimation, and a missing action flag means a new request.
        serviceName = requireArguments().getString(getString(R.string.pass_parent))
        if (TextUtils.isEmpty(serviceName))
            serviceName = getString(R.string.request_service)
        else
            serviceName = serviceName?.replace("_", " ")

        passId = requireArguments().getInt(getString(R.string.pass_id), -1)
        dataId = requireArguments().getInt(getString(R.string.pass_data), -1)
        estimation = requireArguments().getInt(getString(R.string.estimation), 0)
        isNewRequest = requireArguments().getBoolean(getString(R.string.pass_action), true)

        // A draft id counts only when its key exists. A stored value of 0 or less keeps the
        // new-request path.
        if (requireArguments().containsKey(getString(R.string.pass_draft_id))) {
            draftId = requireArguments().getLong(getString(R.string.pass_draft_id), 0)
            if (draftId > 0)
                isNewRequest = false
        }
    }

    override fun onFirstStart() {
        binding.btnSubmit.visibility = View.VISIBLE
        binding.rvAttachment.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvAttachment.adapter = attachmentAdapter
        // Example: estimation 3 selects the string whose placeholder is filled with 3, while 0 or
        // less uses the plain mandatory hint.
        binding.tvMandatoryInfo.text =
            if (estimation > 0)
                getString(R.string.mandatory_field_must_be_filled_with_estimation, estimation)
            else
                getString(R.string.mandatory_field_must_be_filled)

        // Edit Draft
        if (draftId > 0) {
            // For a draft, the draft must load first because it supplies the dataId, serviceName
            // and passId that loadCategory needs. The menu is then rebuilt so onCreateOptionsMenu
            // adds the delete item now that draftId is positive.
            createViewModel.draftLiveData.observe(this) {
                handleGetDraftState(it)
            }
            createViewModel.getDraft(draftId)

            // Refresh toolbar menu
            if (activity is BaseAppActivity)
                (activity as BaseAppActivity).invalidateOptionsMenu()
        } else {
            // Load selected category
            loadCategory()
        }
    }

    /**
     * Hiding the sheet after a success or a loading error leaves the screen. While the form is
     * still being edited, hiding it keeps the form open.
     */
    override fun onSheetHidden() {
        if (ticketCreated || hasErrorState)
            navigateUp()
    }

    /**
     * Loading is started from onFirstStart and continued by the state handlers, so this base hook
     * has nothing to do.
     */
    override fun loadData() {}

    /**
     * Routes back navigation by state. After a created ticket it pops this screen and opens the
     * ticket detail, or home when no id came back. After a loading error it pops directly.
     * Otherwise it first closes an open bottom sheet and then asks whether to leave, offering to
     * save a draft unless the service has jenisPendaftaranLayanan above 0.
     */
    override fun navigateUp() {
        if (ticketCreated) {
            if (ticketId > -1) {
                super.navigateUp()
                // Open the detail of the created ticket
                val uri = Uri.parse(getString(R.string.telnevia_detail, ticketId))
                // The pop runs before the detail URI is opened. For example, ticketId 57 fills the
                // telnevia_detail format with 57.
                BaseFragment.navigateTo(this, uri)
            } else {
                val uri = Uri.parse(getString(R.string.feature_home))
                // Navigation to home is skipped when the view is already gone.
                if (view != null)
                    navigateToUri(true, uri)
            }
        } else if (hasErrorState) {
            super.navigateUp()
        } else {
            val baseActivity = activity
            if (baseActivity is BaseAppActivity && baseActivity.isBottomSheetShown()) {
                baseActivity.hideBottomSheet()
                return
            }
            val categoryDomainDao = createViewModel.selectedCategory.value as CategoryDomainDao?
            val jenisPendaftaranLayanan = categoryDomainDao?.jenisPendaftaranLayanan ?: 0
            val saveDraftQuestion = getString(R.string.save_as_a_draft_question)
            val message =
                if (jenisPendaftaranLayanan > 0) getString(R.string.close_message) else saveDraftQuestion
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(resources.getString(R.string.alert))
                .setMessage(message)
                .setCancelable(false)
                .setNeutralButton(resources.getString(R.string.exit)) { _, _ ->
                    builder.create().dismiss()
                    // Exit calls the base navigateUp directly; calling this override again would
                    // bring the dialog back.
                    super.navigateUp()
                }
            // Registration services cannot be saved as a draft
            if (jenisPendaftaranLayanan == 0) {
                // The positive button calls deleteDraft(), whose saveDraft request closes the
                // screen once it succeeds.
                builder.setPositiveButton(resources.getString(R.string.save_as_a_draft)) { _, _ ->
                    deleteDraft()
                }
            }
            builder.setNegativeButton(resources.getString(R.string.cancel)) { _, _ ->
                builder.create().dismiss()
            }
            val dialog = builder.create()
            // Neither an outside touch nor back cancels the dialog, so the user must pick one of
            // its buttons.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * Requests the service's attachment list. A successful answer fills the adapter and then
     * builds the form.
     */
    internal fun loadAttachment() {
        createViewModel.formAttachmentLiveData.observe(this) {
            handleAttachmentState(it)
        }
        createViewModel.getAttachment(dataId)
    }

    /**
     * Queue days apply only to registration services (jenisPendaftaranLayanan above 0). For other
     * services the queue section is hidden and submit skips the queue check.
     */
    internal fun loadQueueSchedule() {
        val categoryResultDomainDao = createViewModel.selectedCategory.value as CategoryDomainDao?
        val jenisPendaftaranLayanan = categoryResultDomainDao?.jenisPendaftaranLayanan ?: 0
        if (jenisPendaftaranLayanan > 0) {
            binding.layoutQueue.visibility = View.VISIBLE
            createViewModel.queueDaysLiveData.observe(this) {
                handleQueueSchedule(it)
            }
            createViewModel.getQueueSchedule(dataId)
        } else {
            binding.layoutQueue.visibility = View.GONE
        }
    }

    /**
     * Loads the sessions for the selected day, and handleSession then builds the list from
     * createViewModel.queueSessions. The area is read again from the SELECTED_AREA preference as
     * JSON, and its kabupatenKotaId is asserted non-null, so this step expects a stored area that
     * parses.
     */
    internal fun loadQueueSession() {
        createViewModel.queueSessionsLiveData.observe(this) {
            handleSession(it)
        }
        val areaCode = PrefHelper.getString("SELECTED_AREA")
        var areaDomainDao: LocalGovtDomainDao? = null

        if (!TextUtils.isEmpty(areaCode)) {
            try {
                areaDomainDao = ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, areaCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val kabupatenKotaId = areaDomainDao?.kabupatenKotaId
        createViewModel.getQueueSession(kabupatenKotaId!!, dataId)
    }

    /**
     * Fetches dependent spinner data only while areaBuilderViewModel has unsaved work: at least
     * one selected area id and at least one selected element. handleSpinnerBuilderBulkDataState
     * calls back here after applying each result, so the requests repeat until this guard no
     * longer holds.
     */
    internal fun loadSpinnerBuilder() {
        if (!areaBuilderViewModel.isSaved &&
            areaBuilderViewModel.selectedAreaIds.size > 0 &&
            areaBuilderViewModel.selectedElements.size > 0
        ) {
            areaBuilderViewModel.elementsLiveData.observe(this) {
                handleSpinnerBuilderBulkDataState(it)
            }
            areaBuilderViewModel.loadSpinnerBuilderBulkData()
        }
    }

    override fun onStartAlways() {
        super.onStartAlways()

        // Results published under the GROUP_DETAIL_RESULT key go to a GroupResultHandler that
        // wraps this fragment. The registration repeats on every start.
        observeBackStackResult("GROUP_DETAIL_RESULT", GroupResultHandler(this))
    }

    /**
     * Shows a toast naming the service, then leaves through the base navigateUp so the draft
     * dialog is skipped. It is used when a form with a map element cannot get a location.
     */
    private fun showLocationPermissionDenied() {
        Toast.makeText(
            requireContext(),
            getString(R.string.please_allow_location_permission_for_access_this_services, serviceName),
            Toast.LENGTH_SHORT
        ).show()
        super.navigateUp()
    }

    /**
     * Open so subclasses can post to another create endpoint. It fills the telnevia_create format
     * with serviceName, passId, dataId, estimation and false, in that order.
     */
    open fun getCreateServiceUrl(): String {
        return getString(R.string.telnevia_create, serviceName, passId, dataId, estimation, false)
    }

    /**
     * Reads the current widget values back into a form options object. The coordinates passed to
     * the reader prefer the user-selected ones and fall back to the device location when a
     * selected value is exactly 0.0; for example, selectedLatitude 0.0 with latitude -6.2 gives
     * -6.2. The load runs under runBlocking, so the calling thread waits for it. The result is
     * null when there is no form, and the unchanged options when reading throws.
     */
    internal fun getFormValue(): FormBuilderDomainDao? {
        val formOptions = createViewModel.getFormBuilder()
        if (formOptions != null) {
            try {
                val builder = FormValueBuilder(
                    requireContext(),
                    formOptions,
                    binding.layoutForm,
                    0,
                    createViewModel.selectedLatitude.takeIf { it != 0.0 } ?: createViewModel.latitude,
                    createViewModel.selectedLongitude.takeIf { it != 0.0 } ?: createViewModel.longitude,
                    createViewModel.locationResults
                )
                runBlocking {
                    FormBuilderDataCoroutine(builder).load()
                }
                return builder.formBuilderDao
            } catch (e: Exception) {
                e.printStackTrace()
                return formOptions
            }
        }
        return formOptions
    }

    /**
     * Builds the dynamic form from the view model's options once the attachments have loaded, and
     * starts the queue schedule request first. Everything runs inside one try, so if construction
     * or build() throws, formBuilder is left unassigned and only the stack trace is printed.
     */
    private fun setupForm() {
        loadQueueSchedule()

        try {
            val formOptions = createViewModel.getFormBuilder()
            formOptions?.let { options ->
                formBuilder = FormBuilderView(
                    requireContext(),
                    this,
                    binding.layoutForm,
                    options,
                    0,
                    0,
                    false,
                    scrollView = binding.scrollView,
                    onValueChanged = { element, formOption ->
                        formOption?.let {
                            // A changed group element opens GroupFormFragment for a new item with
                            // the noIndex marker. onGroupItemChanged opens it at the edited item's
                            // index.
                            GroupFormFragment.openForm(
                                this,
                                element,
                                it,
                                FormBuilderUtils.noIndex,
                                0
                            )
                        }
                    },
                    onGroupItemChanged = { index, element, formOption ->
                        GroupFormFragment.openForm(
                            this,
                            element,
                            formOption,
                            index,
                            0
                        )
                    },
                    onElementSelected = { oldElement, newElement ->
                        if (newElement.options.size != 1) { // Is Not Single Checkbox
                            // For elements with any option count other than exactly one, the old
                            // element's current choice becomes the parent index of the new
                            // element. A selected value such as "3;abc" gives 3, taken from the
                            // text before the first semicolon; otherwise parseSelectedIndex is
                            // used. When there is no old element, null is passed on.
                            var primaryOptionIndex: Int? = null

                            oldElement?.let {
                                val option = FormValueBuilder.findSelectedOption(binding.layoutForm, it)
                                if (option != null) {
                                    val value = option.value
                                    if (value != null && value.contains(";"))
                                        primaryOptionIndex = value.split(";")[0].toInt()
                                }

                                if (primaryOptionIndex == null)
                                    primaryOptionIndex = FormBuilderView.parseSelectedIndex(it)
                            }

                            // Registers the dependent element so the next loadSpinnerBuilder call
                            // has work to do.
                            areaBuilderViewModel.addElement(primaryOptionIndex, newElement)

                            // Debounce the spinner data request
                            delayedRunnable?.let { mainHandler2.removeCallbacks(it) }
                            delayedRunnable = Runnable { loadSpinnerBuilder() }
                            // Example: three selections 100 ms apart cancel the first two
                            // runnables, so a single load starts 300 ms after the last one.
                            mainHandler2.postDelayed(delayedRunnable!!, 300L)
                        }
                    }
                ).also {
                    it.build()
                    it.mapListener = object : FormBuilderView.MapListener {
                        // Every camera move stores the map centre as the element's location, keyed
                        // by formKey. Any place id and name already stored are carried over, so
                        // moving the map does not erase a picked place.
                        override fun onCameraMoved(map: GoogleMap, element: ElementDomainDao) {
                            val latLng = map.cameraPosition.target
                            val elementID = FormBuilderUtils.formKey(element)
                            val previous = createViewModel.locationResults[elementID]

                            createViewModel.locationResults[elementID] =
                                LocationResultDomainDao(
                                    elementID,
                                    latLng.latitude,
                                    latLng.longitude,
                                    previous?.placeId,
                                    previous?.placeName
                                )
                        }

                        // The location button recentres on the device location and ignores any
                        // saved position, because focus is true.
                        override fun onLocationClick(element: ElementDomainDao) {
                            setMapLocation(element, true)
                        }
                    }
                }

                // Active map or location elements are types 9 or 10 with status 1. Only when one
                // exists is onFormReady scheduled, so forms without one never request a location.
                val mapElement = options.elements.firstOrNull { element ->
                    (element.type == 9 || element.type == 10) && element.status == 1
                }
                // Give the map fragments time to attach before requesting the location
                if (mapElement != null)
                    Handler(Looper.getMainLooper()).postDelayed({ onFormReady() }, 1000L)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the session list from createViewModel.queueSessions and may submit straight away. The
     * logged-in user's officer data is parsed from the stored user JSON; data that is missing or
     * fails to parse yields null, which turns off the automatic submit.
     */
    private fun setupQueueSession() {
        val queueSession = createViewModel.queueSessions
        val staffDomainDao = run {
            var staff: UserDomainDao?
            try {
                val verificationStr = UserSession.getStoredUserData()
                staff = if (!TextUtils.isEmpty(verificationStr)) {
                    ValdevelApp.jsonParser.fromJson(
                        UserDomainDao::class.java,
                        verificationStr
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                staff = null
            }
            staff
        }?.officerDomainDao
        binding.rvQueueSession.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvQueueSession.adapter =
            QueueSessionAdapter(queueSession) { _, q ->
                // Set Queue id
                createViewModel.selectQueueSession(q)
                // Redraws every row after the selection changes.
                binding.rvQueueSession.adapter?.notifyDataSetChanged()
            }

        /**
         * Check Queue session
         * 1. Check already set attachments ?
         * 2. make sure 1 session and type direct
         * 3. if yes, auto get queue.
         * */

        if (queueSession.size > 0 && staffDomainDao != null) {
            // Automatic submit needs all of these: an officer user, exactly one session of the
            // direct queue type, no form and no real attachments. For example, two sessions or a
            // present form leave the user to choose and submit by hand.
            val ses0 = queueSession[0]
            if (queueSession.size == 1 && ses0.statusAntrian == LoketConstants.QUEUE_TYPE_DIRECT) {
                // Check File Attachment exist?
                val attachments = createViewModel.attachments.value as ArrayList<AttachmentDomainDao>?

                val emptyAttachment = attachments == null || (attachments.size == 0 ||
                        (attachments.size == 1 && attachments[0].id == -1))

                // No form to fill
                val emptySelector = createViewModel.getFormBuilder() == null

                // A single attachment with id -1 counts as empty, the same as a null or empty
                // list.
                if (emptySelector && emptyAttachment) {
                    createViewModel.selectQueueSession(ses0)
                    submit()
                }
            }
        }
    }

    /**
     * True when any element is of type 9 or 10 with status 1. A screen without form options counts
     * as having none.
     */
    private fun hasMapElement(): Boolean {
        val formOptions = createViewModel.getFormBuilder()
        if (formOptions != null) {
            val mapElement = formOptions.elements.firstOrNull { element ->
                (element.type == 10 || element.type == 9) && element.status == 1
            }
            return mapElement != null
        }
        return false
    }

    /**
     * Hook for subclasses, called at the start of onFormReady before the Play services and
     * permission checks.
     */
    open fun onBeforeFormReady() {}

    /**
     * Hook called for each active type 10 element after its saved location has been registered.
     */
    open fun onLocationElementReady(element: ElementDomainDao) {}

    /**
     * Moves an element's map to zoom 16 once the device location is known, meaning both
     * coordinates are non-zero. With focus false, a saved non-zero position wins; with focus true,
     * or without a saved position, the device location is used. Example: saved 1.5, 2.5 and device
     * 3.0, 4.0 with focus false centres on 1.5, 2.5. Nothing happens when findMapFragment returns
     * null.
     */
    private fun setMapLocation(element: ElementDomainDao, focus: Boolean) {
        val lat = createViewModel.latitude    // Latitude
        val lng = createViewModel.longitude  // Longitude
        // Only when the current location is known
        if (lat != 0.0 && lng != 0.0) {
            formBuilder?.findMapFragment(element)?.getMapAsync { map ->
                val saved = createViewModel.locationResults[FormBuilderUtils.formKey(element)]
                val target =
                    if (!focus && saved != null && saved.lat != 0.0 && saved.lng != 0.0)
                        LatLng(saved.lat, saved.lng)
                    else
                        LatLng(createViewModel.latitude, createViewModel.longitude)
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16f))
            }
        }
    }

    /**
     * Keeps only the first known fix: once both coordinates are non-zero, later results from the
     * callback or from lastLocation are ignored. On that first fix the map of every registered
     * element is positioned, preferring saved positions. A real coordinate of exactly 0.0 is
     * treated as unknown.
     */
    internal fun updateCurrentLocation(latitude: Double, longitude: Double) {
        if (createViewModel.latitude == 0.0 || createViewModel.longitude == 0.0) {
            createViewModel.latitude = latitude
            createViewModel.longitude = longitude
            for ((_, element) in createViewModel.formElements) {
                setMapLocation(element, false)
            }
        }
    }

    /**
     * Hides the attachment section when the list is missing or empty, then redraws the adapter
     * from its current items.
     */
    private fun refreshAttachments() {
        val attachments = createViewModel.attachments.value as ArrayList<AttachmentDomainDao>?
        if (attachments == null || attachments.size == 0)
            binding.layoutAttachment.visibility = View.GONE
        else
            binding.layoutAttachment.visibility = View.VISIBLE

        attachmentAdapter.notifyDataSetChanged()
    }

    /**
     * Opens the storage picker only when checkStoragePermission passes. A later grant under
     * request code 124 retries it through onRequestPermissionsResult.
     */
    private fun pickFile() {
        if (PermissionUtils.checkStoragePermission(this)) {
            requireContext()
            requestStorageAccess(false)
        }
    }

    /**
     * Validates the request and posts the ticket. Pending mandatory attachment names mark the
     * attachment label. A form with an active map stops until the device location is known, and
     * form values that cannot be read make the request invalid. Registration services also need a
     * chosen queue day and session. Only then is createTicket called, and its form result stays
     * null for services without a form.
     */
    internal fun submit() {
        val error = getString(R.string.mandatory)
        var valid = true

        // Check Upload file is mandatory?
        if (createViewModel.getPendingAttachmentNames().size > 0) {
            binding.tvAttachmentLabel.error = error
            valid = false
        }

        // Form Submission
        var resultDomainDao: FormBuilderResultDomainDao? = null
        createViewModel.getFormBuilder()?.let {
            // Returns before any other validation message, so the user can try again once a
            // location fix arrives.
            if (hasMapElement() &&
                (createViewModel.latitude == 0.0 ||
                        createViewModel.longitude == 0.0)
            ) {
                showErrorMessage(getString(R.string.location_not_found_please_wait))
                return
            }

            when {
                hasMapElement() &&
                        (createViewModel.latitude == 0.0 ||
                                createViewModel.longitude == 0.0) -> {
                    // Getting location first
                    Toast.makeText(requireContext(), getString(R.string.location_not_found_please_wait), Toast.LENGTH_SHORT).show()
                }
                else -> {
                    try {
                        // Reads the values with the same coordinate fallback as getFormValue. Any
                        // exception leaves the result null, which counts as invalid below.
                        createViewModel.getFormBuilder()?.let { options ->
                            val builder = FormValueBuilder(
                                requireContext(),
                                options,
                                binding.layoutForm,
                                0,
                                createViewModel.selectedLatitude.takeIf { it != 0.0 } ?: createViewModel.latitude,
                                createViewModel.selectedLongitude.takeIf { it != 0.0 } ?: createViewModel.longitude,
                                createViewModel.locationResults
                            )

                            resultDomainDao = builder.getFormBuilderResult()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            if (resultDomainDao == null) {
                valid = false
            }
        }

        if (valid) {
            // Check Queue Session
            val categoryDomainDao = createViewModel.selectedCategory.value as CategoryDomainDao?
            val jenisPendaftaranLayanan = categoryDomainDao?.jenisPendaftaranLayanan ?: 0
            // When jenisPendaftaranLayanan is above 0, both a queue day and a queue session must
            // be selected; for example, a day without a session stops here.
            if (jenisPendaftaranLayanan > 0 && (
                        createViewModel.selectedQueueDay == null ||
                                createViewModel.selectedQueueSession == null)
            ) {
                showErrorMessage(getString(R.string.please_choose_queue_first))
            } else {
                // Submit to create ticket
                val service = getCreateServiceUrl()
                // handlePostState receives each state of the create request. draftId is 0 for a
                // new request.
                createViewModel.createTicketLiveData.observe(this) {
                    handlePostState(it)
                }
                createViewModel.createTicket(
                    service,
                    serviceName,
                    dataId,
                    draftId,
                    kabupatenKotaId,
                    passId,
                    resultDomainDao
                )

            }
        } else {
            showErrorMessage(getString(R.string.mandatory_field_must_be_filled))
        }
    }

    /**
     * Needs a passId of 0 or more and a stored area; without either, it leaves with the base
     * navigateUp. The category result sets the toolbar subtitle and starts the attachment load.
     */
    internal fun loadCategory() {
        if (passId > -1) {
            // Getting Area
            var areaDomainDao: LocalGovtDomainDao? = null
            val areaCode = PrefHelper.getString("SELECTED_AREA")

            if (!TextUtils.isEmpty(areaCode)) {
                try {
                    areaDomainDao = ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, areaCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (areaDomainDao != null) {
                createViewModel.categoryLiveData.observe(this) { state ->
                    handleSelectedCategoryState(
                        state
                    )
                }
                createViewModel.getSelectedCategory(
                    areaDomainDao.kabupatenKotaId,
                    passId,
                    null,
                    dataId
                )
            } else {
                super.navigateUp()
            }
        } else {
            super.navigateUp()
        }
    }

    /**
     * Saves the draft (type 3; the receipt-photo screen saves its own type) with the current form
     * values; "save as draft" of the back dialog calls it. handleSaveDraftState() closes the screen
     * unless the save fails with an error. The delete menu item removes the draft through the view model's deleteDraft.
     */
    open fun deleteDraft() {
        createViewModel.draftSavedLiveData.observe(this) {
            handleSaveDraftState(it)
        }

        // The form values are read synchronously before the request is queued, so the draft holds
        // what is on screen at that moment.
        createViewModel.saveDraft(
            serviceName,
            dataId,
            draftId,
            3,
            passId,
            null,
            getFormValue()
        )
    }

    /**
     * Open so subclasses can handle picked files differently. Empty paths are ignored, and the
     * list refreshes only when the view model accepts the path.
     */
    open fun addAttachment(path: String?) {
        if (!TextUtils.isEmpty(path) && createViewModel.attachFilePath(path))
            refreshAttachments()
    }

    /**
     * Called by the picker. The mandatory error on the attachment label is cleared as soon as no
     * required file is still missing.
     */
    override fun onFileSelected(path: String?) {
        if (path != null)
            addAttachment(path)

        // No mandatory file missing? Dismiss error
        if (createViewModel.getPendingAttachmentNames().size == 0)
            binding.tvAttachmentLabel.error = null
    }

    /**
     * Removal works by selecting the row and passing a null path to attachFilePath. A true result
     * refreshes the list.
     */
    override fun onDelete(position: Int) {
        createViewModel.selectedFilePositionLiveData.value = position
        if (createViewModel.attachFilePath(null))
            refreshAttachments()
    }

    /**
     * Stores the template URL and file name in the base fields that downloadFile reads. A grant
     * under request code 127 calls downloadFile again.
     */
    override fun onDownloadTemplate(
        path: String?,
        extention: String?
    ) {
        if (!TextUtils.isEmpty(path)) {
            downloadUrl = path
            downloadFileName = extention
            downloadFile(null)
        }
    }

    /**
     * An empty slot opens the picker. A filled slot opens the viewer, whose actions replace the
     * file through pickFile or remove it through onDelete. Both paths first record the position so
     * the view model knows which row to change.
     */
    override fun onOpenFile(position: Int, path: String?) {
        createViewModel.selectedFilePositionLiveData.value = position
        if (TextUtils.isEmpty(path))
            pickFile()
        else {
            showMediaViewer(
                path,
                path,
                true,
                { pickFile() },
                { onDelete(position) },
                null
            )
        }
    }

    /**
     * Runs after the form is built, one second later, and again after a location grant rebuilds
     * the form. It needs Google Play services and otherwise leaves with a toast. When an active
     * map or location element exists and PermissionHelper reports the permission, it enables
     * my-location on the maps and starts a location request. Afterwards it always rebuilds
     * formElements and locationResults for the active type 10 elements.
     */
    internal fun onFormReady() {
        onBeforeFormReady()
        try {
            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(requireContext())

            if (result == ConnectionResult.SUCCESS) {
                // Ask location permission only when the form has an active map or location element
                val formOptions = createViewModel.getFormBuilder()
                if (formOptions != null) {
                    val mapElement = formOptions.elements.firstOrNull { element ->
                        (element.type == 10 || element.type == 9) && element.status == 1
                    }
                    // Request code 130 is handled in onRequestPermissionsResult: a denial on a map
                    // form leaves the screen, and otherwise the form is rebuilt.
                    if (mapElement != null &&
                        PermissionHelper(context).checkPermissions(this, listOf("Location"), 130)
                    ) {
                        // Activate Map
                        for ((_, element) in createViewModel.formElements) {
                            // The my-location layer is turned on only when fine location is
                            // granted, because GoogleMap refuses it without that permission.
                            formBuilder?.findMapFragment(element)?.getMapAsync { map ->
                                if (ContextCompat.checkSelfPermission(
                                        requireContext(),
                                        "android.permission.ACCESS_FINE_LOCATION"
                                    ) == PackageManager.PERMISSION_GRANTED
                                )
                                    map.isMyLocationEnabled = true
                            }
                        }
                        requestLocation()
                    }
                }
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_update_your_google_play_service),
                    Toast.LENGTH_SHORT
                ).show()
                super.navigateUp()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Register the active location elements with their saved positions
        createViewModel.formElements.clear()
        // Only type 10 elements are tracked here. Type 9 elements trigger the permission and
        // location request but get no locationResults entry.
        createViewModel.getFormBuilder()?.let { formOptions ->
            val element = ArrayList<ElementDomainDao>()
            formOptions.elements.forEach {
                if (it.type == 10 && it.status == 1) {
                    element.add(it)
                }
            }
            element.forEach { ele ->
                val elementID = FormBuilderUtils.formKey(ele)
                createViewModel.formElements[elementID] = ele
                var lat = 0.0
                var lng = 0.0
                var placeId: String? = null
                var placeName: String? = null

                // A saved answer holds a location JSON, and its coordinates and place become the
                // starting value. Without one, the entry starts at 0.0, 0.0 with no place, which
                // setMapLocation treats as unsaved.
                val elementResult = ele.elementResult
                if (elementResult != null) {
                    val location = ValdevelApp.jsonParser.fromJson(
                        LocationResultDomainDao::class.java, elementResult.value
                    )
                    if (location != null) {
                        lat = location.lat
                        lng = location.lng
                        placeId = location.placeId
                        placeName = location.placeName
                    }
                }

                createViewModel.locationResults[elementID] = LocationResultDomainDao(
                    elementID,
                    lat,
                    lng,
                    placeId,
                    placeName
                )

                formBuilder?.findMapFragment(ele)?.getMapAsync { map ->
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            "android.permission.ACCESS_FINE_LOCATION"
                        ) == PackageManager.PERMISSION_GRANTED
                    )
                        map.isMyLocationEnabled = true
                }
                onLocationElementReady(ele)
            }
        }
    }

    /**
     * Asks for at most two high-accuracy fixes with no interval between them, after checking the
     * location settings first. When the settings allow it and both fine and coarse permission are
     * granted, an overlay covers the screen until lastLocation completes. Both the callback and
     * lastLocation feed updateCurrentLocation, which keeps only the first fix. A resolvable
     * settings failure shows the system dialog under request code 232.
     */
    @Suppress("DEPRECATION")
    private fun requestLocation() {
        locationRequest = LocationRequest.create()
        locationRequest?.setInterval(0L)
        locationRequest?.setFastestInterval(0L)
        locationRequest?.setNumUpdates(2)
        locationRequest?.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        // Make sure the location settings allow the request
        val builder = LocationSettingsRequest.Builder().addLocationRequest(
            locationRequest!!
        )

        val result = LocationServices.getSettingsClient(
            requireContext()
        ).checkLocationSettings(builder.build())
        result.addOnSuccessListener { _ ->
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    "android.permission.ACCESS_FINE_LOCATION"
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    "android.permission.ACCESS_COARSE_LOCATION"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Only the lastLocation completion hides this overlay, whether or not that task
                // succeeds.
                showOverlay()

                // 1. initialize location callback
                locationCallback = object : LocationCallback() {
                    // A result can have a null lastLocation; such results are skipped.
                    override fun onLocationResult(locationResult: LocationResult) {
                        locationResult.lastLocation?.let {
                            updateCurrentLocation(it.latitude, it.longitude)
                        }
                    }
                }

                // 2. initialize fused location provider client
                fusedLocationClient =
                    LocationServices.getFusedLocationProviderClient(
                        requireActivity()
                    )

                // 3. Activate tracking gps
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest!!,
                    locationCallback!!,
                    Looper.getMainLooper()
                )

                // 4. Get user current location
                fusedLocationClient?.lastLocation?.addOnCompleteListener { task ->
                    hideOverlay()
                    if (task.isSuccessful) {
                        task.result?.let {
                            updateCurrentLocation(it.latitude, it.longitude)
                        }
                    }
                }
            }
        }
        result.addOnFailureListener { e ->
            // Ask the user to turn on location, the answer comes back in onActivityResult
            if (e is ResolvableApiException) {
                try {
                    startIntentSenderForResult(e.resolution.intentSender, 232, null, 0, 0, 0, null)
                } catch (sendException: IntentSender.SendIntentException) {
                    sendException.printStackTrace()
                }
            }
        }
    }

    /**
     * Menu items are added without ids, so they are told apart by title. The delete title opens
     * the confirmation, and any other item except home loads the operational hours. The method
     * returns false in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> navigateUp()
            else -> {
                if (("${item.title}") == getString(R.string.delete)) {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(getString(R.string.alert))
                        .setMessage(getString(R.string.delete_draft_question))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.yes)) { _, _ ->
                            builder.create().dismiss()
                            // DeleteDraftStateHandler, wrapping this fragment, receives the delete
                            // result; the request uses the current draftId.
                            createViewModel.isDraftLiveData.observe(this, DeleteDraftStateHandler(this))
                            createViewModel.deleteDraft(draftId)
                        }
                        .setNegativeButton(getString(R.string.no)) { _, _ ->
                            builder.create().dismiss()
                        }
                    val dialog = builder.create()
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                } else {
                    // Operational hour
                    dradaNexViewModel.dradaNexState.observe(this) {
                        handleDradaNexState(it)
                    }
                    // handleDradaNexState ends every result of this request, success included,
                    // with the base navigateUp.
                    dradaNexViewModel.getDradaNex(dataId)
                }
            }
        }
        return false
    }

    /**
     * The operational-hours item is always added, but the delete item only for a draft. That is
     * why onFirstStart invalidates the menu once draftId is known.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.add(getString(R.string.operational_hour))
            .setTitle(getString(R.string.operational_hour))
            .setIcon(R.drawable.ic_calendar_fill)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        if (draftId > 0)
            menu.add(getString(R.string.delete))
                .setTitle(getString(R.string.delete))
                .setIcon(R.drawable.ic_delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    /**
     * The area is parsed before super.onStart, so kabupatenKotaId is already updated when the base
     * start runs. An area that is missing or fails to parse keeps the previous value.
     */
    override fun onStart() {
        val areaCode = PrefHelper.getString("SELECTED_AREA")
        var areaDomainDao: LocalGovtDomainDao? = null

        // Getting Area
        if (!TextUtils.isEmpty(areaCode)) {
            try {
                areaDomainDao = ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, areaCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        areaDomainDao?.let {
            kabupatenKotaId = it.kabupatenKotaId
        }
        super.onStart()

        // Set Title
        showToolbar(serviceName, opdName)

        // Create service ticket
        if (isNewRequest) {
            // Only new requests show the step indicator, with 2 as its first argument and the
            // create_service_request labels; drafts show none.
            showStepIndicator(
                2,
                resources.getStringArray(R.array.create_service_request),
                R.drawable.shape_circle_primary_4,
                R.drawable.shape_circle_white_1,
                R.color.primary_1,
                R.color.primary_1,
                R.color.primary_5,
                R.color.white_1,
                R.color.primary_1
            )
        }
    }

    /**
     * Counts the denials for each request code; an empty grant array counts as no denials. Code
     * 124 retries pickFile and 127 retries downloadFile. Code 130 leaves the screen when location
     * is denied on a map form, and otherwise rebuilds the form, which schedules onFormReady again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            124 -> {
                var permissionDeniedCount = 0
                // Get total permission denied
                for (granted in grantResults) {
                    if (granted != PackageManager.PERMISSION_GRANTED)
                        permissionDeniedCount++
                }

                if (permissionDeniedCount == 0) {
                    pickFile()
                }
            }

            127 -> {
                var permissionDeniedCount = 0
                // Get total permission denied
                for (granted in grantResults) {
                    if (granted != PackageManager.PERMISSION_GRANTED)
                        permissionDeniedCount++
                }

                if (permissionDeniedCount == 0) {
                    downloadFile(null)
                }
            }

            130 -> {
                var permissionDeniedCount = 0
                // Get total permission denied
                for (granted in grantResults) {
                    if (granted != PackageManager.PERMISSION_GRANTED)
                        permissionDeniedCount++
                }

                // Deny permission location
                if (permissionDeniedCount > 0 && hasMapElement()) {
                    showLocationPermissionDenied()
                } else {
                    setupForm()
                }
            }
        }
    }

    /**
     * Request 232 is the location-settings dialog from requestLocation. Cancelling it leaves the
     * screen for map forms and does nothing otherwise; any other result asks for the location
     * again.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            232 -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (hasMapElement())
                        showLocationPermissionDenied()
                } else {
                    requestLocation()
                }
            }
        }
    }

    /**
     * getFormValue blocks while it reads the widgets. A null result for a screen without a form is
     * passed to saveFormBuilder unchanged.
     */
    override fun onPause() {
        super.onPause()

        // Keep the current form values
        createViewModel.saveFormBuilder(getFormValue())
    }

    /**
     * Cancels the pending spinner reload and stops the location updates, so neither callback runs
     * after the view is gone.
     */
    override fun onDestroyView() {
        delayedRunnable?.let { mainHandler2.removeCallbacks(it) }

        // Stop location tracking
        fusedLocationClient?.let { locationClient ->
            locationCallback?.let {
                locationClient.removeLocationUpdates(it)
            }
        }

        super.onDestroyView()
    }

    /**
     * Applies each batch of dependent spinner elements to the built form through
     * SpinnerBulkSaveJob, blocking the main thread until it finishes, then asks loadSpinnerBuilder
     * for the next batch. Other states are ignored, so a failed batch ends the chain.
     */
    private fun handleSpinnerBuilderBulkDataState(state: ViewState<*>?) {
        when (state) {
            null -> {}
            is Success<*> -> {
                val data = state.value as List<*>
                formBuilder?.let { builder ->
                    runBlocking {
                        @Suppress("UNCHECKED_CAST")
                        SpinnerBulkSaveJob(data as List<ElementDomainDao>, builder)()
                    }
                }
                loadSpinnerBuilder()
            }
            else -> {}
        }
    }

    /**
     * On success it builds the horizontal day list, where tapping a day stores it and loads its
     * sessions. The first day whose status is QUEUE_DAY_OPEN decides what happens next: if none is
     * open, the closed sheet appears; otherwise sessions load at once. An empty day list, a
     * failure or no connection sets hasErrorState, so back and the sheet buttons leave the screen.
     */
    private fun handleQueueSchedule(state: ViewState<*>?) {
        when (state) {
            null -> {}
            is Loading<*> -> showOverlay()
            is Success<*> -> {
                hasErrorState = false
                hideOverlay()
                binding.layoutQueue.visibility = View.VISIBLE
                val queueDays = createViewModel.queueDays
                if (queueDays.isNotEmpty()) {
                    binding.rvQueueDay.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    binding.rvQueueDay.adapter = QueueDayAdapter(queueDays) { _, day: QueueDaysDomainDao ->
                        createViewModel.selectedQueueDay = day
                        binding.rvQueueDay.adapter?.notifyDataSetChanged()
                        loadQueueSession()
                    }
                    binding.rvQueueDay.adapter?.notifyDataSetChanged()
                    binding.rvQueueSession.adapter?.notifyDataSetChanged()

                    val openDay = queueDays.firstOrNull { it.status == LoketConstants.QUEUE_DAY_OPEN }
                    if (openDay == null) {
                        hasErrorState = true
                        showErrorWithRetry(
                            BaseR.drawable.img_action_failed,
                            getString(BaseR.string.sorry),
                            getString(BaseR.string.service_is_currently_closed),
                            getString(BaseR.string.close)
                        ) { super.navigateUp() }
                    } else {
                        loadQueueSession()
                    }
                } else {
                    hasErrorState = true
                    showSheet(R.drawable.img_action_not_found, getString(R.string.sorry), getString(R.string.error_message_data_not_found), getString(R.string.close)) { super.navigateUp() }
                }
            }
            is Failed<*> -> {
                hideOverlay()
                binding.layoutQueue.visibility = View.GONE
                hasErrorState = true
                val throwable = state.error
                var showNotFound = true
                // A failure whose message equals the holiday string is shown as a closed service.
                // Every other failure shows a toast and the not-found sheet.
                if (throwable != null && "${throwable.message}" == getString(R.string.holiday)) {
                    showThrowableErrorWithRetry(Throwable(getString(R.string.service_is_currently_closed))) {
                        super.navigateUp()
                    }
                    showNotFound = false
                }
                if (showNotFound) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.error_message_data_not_found),
                        Toast.LENGTH_SHORT
                    ).show()
                    showSheet(R.drawable.img_action_not_found, getString(R.string.sorry), getString(R.string.error_message_data_not_found), getString(R.string.close)) { super.navigateUp() }
                }
            }
            is NoConnection<*> -> {
                hideOverlay()
                binding.layoutQueue.visibility = View.GONE
                hasErrorState = true
                // Retrying repeats the schedule request.
                showNoInternet { loadQueueSchedule() }
            }
        }
    }

    /**
     * Every non-null outcome except Loading builds the session list from whatever the view model
     * holds. So the list, and a possible automatic submit, are set up even after a failure;
     * failures also show an error sheet and set hasErrorState.
     */
    private fun handleSession(state: ViewState<*>?) {
        when (state) {
            null -> {}
            is Loading<*> -> showOverlay()
            is Success<*> -> {
                hasErrorState = false
                hideOverlay()
                setupQueueSession()
            }
            is Failed<*> -> {
                hideOverlay()
                setupQueueSession()
                Toast.makeText(
                    requireContext(),
                    getString(R.string.error_message_data_not_found),
                    Toast.LENGTH_SHORT
                ).show()
                hasErrorState = true
                showSheet(R.drawable.img_action_not_found, getString(R.string.sorry), getString(R.string.error_message_data_not_found), getString(R.string.close)) { super.navigateUp() }
            }
            is NoConnection<*> -> {
                hideOverlay()
                setupQueueSession()
                hasErrorState = true
                showNoInternet { loadQueueSession() }
            }
        }
    }

    /**
     * A loaded category supplies the toolbar subtitle and moves the chain on to the attachments. A
     * failure offers only leaving, while no connection retries loadCategory.
     */
    private fun handleSelectedCategoryState(state: ViewState<*>?) {
        when (state) {
            null -> {}
            is Loading<*> -> showOverlay()
            is Success<*> -> {
                hideOverlay()
                opdName = (state.value as CategoryDomainDao).opdName
                showToolbar(serviceName, opdName)
                loadAttachment()
            }
            is Failed<*> -> {
                hideOverlay()
                showThrowableErrorWithRetry(state.error) { super.navigateUp() }
            }
            is NoConnection<*> -> {
                hideOverlay()
                showNoInternet { loadCategory() }
            }
        }
    }

    /**
     * A successful call can still report isSuccess false, which shows the default error and keeps
     * the form open. On a real success, the ticket id is kept for navigateUp, the tickets/search
     * preference entry is removed and the success sheet appears. No connection retries submit with
     * the current form.
     */
    private fun handlePostState(state: ViewState<*>?) {
        when (state) {
            null -> {}
            is Loading<*> -> showOverlay()
            is Success<*> -> {
                hideOverlay()
                val ticket = state.value as CreateTicketDomainDao
                if (ticket.isSuccess) {
                    ticketCreated = true
                    ticketId = ticket.ticketId
                    PrefHelper.remove("tickets/search")
                    showSuccess(getString(R.string.congrats), getString(R.string.request_service_success))
                } else {
                    showDefaultError()
                }
            }
            is Failed<*> -> {
                hideOverlay()
                showThrowableError(state.error)
            }
            is NoConnection<*> -> {
                hideOverlay()
                showNoInternet { submit() }
            }
        }
    }

    private fun handleAttachmentState(state: ViewState<*>?) {
        when (state) {
            null -> {}
            is Loading<*> -> showOverlay()
            is Success<*> -> {
                hideOverlay()
                hasErrorState = false
                // Clearing with null before submitting the loaded list makes the adapter replace
                // its contents instead of comparing them with the old list.
                attachmentAdapter.submitList(null)
                attachmentAdapter.submitList((state.value as FormBuilderAttachmentDomainDao).ticketFileAttachment)
                refreshAttachments()
                setupForm()
            }
            is Failed<*> -> {
                hideOverlay()
                var outsideDradaNex = false
                val throwable = state.error
                // ServiceConfig.isDradaNexException decides from the error message whether this is
                // the operational-hours case. In that case the retry button is relabelled to open
                // the operational hours, and the sheet's retry action no longer leaves the screen.
                if (throwable != null) {
                    outsideDradaNex = ServiceConfig.isDradaNexException(throwable.message)
                }
                hasErrorState = true
                showThrowableErrorWithRetry(throwable) {
                    if (!outsideDradaNex)
                        super.navigateUp()
                }
                // Outside operational hour: offer to show the operational hours
                if (outsideDradaNex) {
                    retryButton?.let { view ->
                        view.visibility = View.VISIBLE
                        view.text = getString(R.string.operational_hour)
                        view.setOnClickListener {
                            dradaNexViewModel.dradaNexState.observe(this) {
                                handleDradaNexState(it)
                            }
                            dradaNexViewModel.getDradaNex(dataId)
                        }
                    }
                    secondaryButton?.text = getString(R.string.close)
                }
            }
            is NoConnection<*> -> {
                hideOverlay()
                hasErrorState = true
                showNoInternet { loadAttachment() }
            }
        }
    }

    /**
     * The draft replaces dataId and serviceName only when it carries inner draft data, and always
     * replaces passId. It then continues with loadCategory, as a new request would.
     */
    private fun handleGetDraftState(state: ViewState<*>?) {
        when (state) {
            null -> {}
            is Loading<*> -> showOverlay()
            is Success<*> -> {
                hideOverlay()
                val draft = state.value as DraftGarrodorDomainDao
                val draftDomainDao = draft.draftDomainDao
                if (draftDomainDao != null) {
                    dataId = draftDomainDao.serviceId
                    serviceName = draftDomainDao.serviceName
                }
                passId = draft.dinasId
                loadCategory()
            }
            is Failed<*> -> {
                hideOverlay()
                hasErrorState = true
                showThrowableErrorWithRetry(state.error) { super.navigateUp() }
            }
            is NoConnection<*> -> {
                hideOverlay()
                hasErrorState = true
                showNoInternet { createViewModel.getDraft(draftId) }
            }
        }
    }

    internal fun handleSaveDraftState(state: ViewState<*>?) {
        when (state) {
            null -> {}
            is Success<*> -> {
                hideOverlay()
                super.navigateUp()
            }
            is Failed<*> -> {
                hideOverlay()
                showThrowableError(state.error)
            }
            is NoConnection<*> -> {
                hideOverlay()
                super.navigateUp()
            }
            is Loading<*> -> {
                showOverlay()
            }
        }
    }

    /** Leaves the screen without the draft dialog (the helpers of app.garrodor.createform call it). */
    internal fun exitFragment() = super.navigateUp()

    /**
     * Every outcome hides the overlay and leaves through the base navigateUp, so checking the
     * operational hours always closes this screen.
     */
    private fun handleDradaNexState(state: ViewState<*>?) {
        when (state) {
            null -> {}
            is Loading<*> -> {
                showOverlay()
            }
            is Success<*> -> {
                hideOverlay()
                super.navigateUp()
            }
            is Failed<*> -> {
                hideOverlay()
                super.navigateUp()
            }
            is NoConnection<*> -> {
                hideOverlay()
                super.navigateUp()
            }
        }
    }
}
