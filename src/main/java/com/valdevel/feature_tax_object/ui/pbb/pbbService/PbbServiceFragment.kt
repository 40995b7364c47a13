/*
 * Drives a service-request form that loads service types, requirements, decision types,
 * subdistricts and villages through PbbServiceViewModel, then validates the fields and submits
 * them. Each load follows the same pattern: register a handler on a view-model LiveData, then call
 * the request. kabupatenId, read in onStart from the stored area, goes into every load, while
 * passId and draftId come from the arguments in onInit. The fromTicket and hasLoadError flags,
 * shared with the click listeners, decide whether going back leaves at once, opens a ticket or
 * home, or asks to save a draft. AttachmentAdapter callbacks update file paths in the view model
 * and then refresh the document list.
 */
package com.valdevel.feature_tax_object.ui.pbb.pbbService

import android.app.Dialog
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneNumberUtils
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.tax.ui.AttachmentAdapter
import com.valdevel.component_base_feature.BaseAppActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.component_base_feature.ViewState
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.JenisPelayananDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.domain_user.data.UserProfileDomainDao
import com.valdevel.domain_utils.data.KecamatanDomainDao
import com.valdevel.feature_common.ui.operational.DradaNexViewModel
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.databinding.FragmentPbbServicesBinding
import app.config.ServiceConfig
import dialogs.SaveDraftClickListener
import app.helper.AutoCompleteHelper
import helpers.PermissionHelper
import keyboard.KeyboardUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pbb.service.AttachmentStateHandler
import app.pbb.service.CallDradaNexHandler
import app.pbb.service.DecisionTypeSelectedListener
import app.pbb.service.DecisionTypeStateHandler
import app.pbb.service.GetDraftStateHandler
import app.pbb.service.KelurahanHandler
import app.pbb.service.PbbDialogClickListener
import app.pbb.service.ReloadFragmentAction
import app.pbb.service.SelectItemAction
import app.pbb.service.SendDataStateHandler
import app.pbb.service.ServiceTypeSelectedListener
import app.pbb.service.SpinnerSelectionRunnable
import app.pbb.service.SubdistrictSelectedListener
import app.pbb.service.SubdistrictStateHandler
import app.pbb.service.TabPostRunnable
import app.pbb.service.TermsClickableSpan
import app.pbb.service.VillageSelectedListener
import prefs.PrefsStore
import sheet.OperationalHourSheet
import app.galtanor.TaxObjectConstants
import app.garrodor.detail.DialogDismissListener
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success

class PbbServiceFragment : BaseAppFragment(), AttachmentAdapter.AttachmentActionListener {

    val binding: FragmentPbbServicesBinding by FragmentAutoClearedValueBinding(FragmentPbbServicesBinding::bind)
    val viewModel by viewModel<PbbServiceViewModel>()
    val dradaNexViewModel by viewModel<DradaNexViewModel>()
    /**
     * Stays -1 until onStart reads the selected area, and every load and the submit pass it on.
     */
    var kabupatenId = -1
    /**
     * Read from the arguments in onInit, with -1 when absent. It is used in the submit URL, the
     * request body and the operational-hour call.
     */
    var passId = -1
    var isCreateAction = true
    /**
     * Zero means no draft. A positive value switches the form to edit mode, loads the draft and
     * adds the Delete menu item.
     */
    var draftId: Long = 0
    var pendingRunnable: Runnable? = null
    var pendingTask: yf.b_2? = null
    /**
     * Together with hasLoadError, makes back navigation leave at once instead of collapsing the
     * sheet or offering to save a draft. DradaNexClickListener clears both.
     */
    var fromTicket = false
    var hasLoadError = false
    var dradaNexOpened = false
    /**
     * When this sheet is visible, navigateUp only hides it and does nothing else.
     */
    var dradaNexHandler: OperationalHourSheet? = null

    /**
     * These four codes are joined by onSubmit into the object id when the tax-number row is
     * hidden.
     */
    var provinceCode: String? = null
    var cityCode: String? = null
    var districtCode: String? = null
    var villageCode: String? = null

    var title: String? = null
    var areaName: String? = null

    /**
     * Takes this fragment as its listener, so view, upload and template-download taps come back to
     * the overrides below.
     */
    val documentAdapter = AttachmentAdapter(this)

    override fun getLayoutId() = R.layout.fragment_pbb_services

    override fun onInit() {
        // The argument keys are string resources, so the caller must bundle its values under the
        // same resource strings.
        passId = requireArguments().getInt(getString(R.string.pass_id), -1)
        isCreateAction = requireArguments().getBoolean(getString(R.string.pass_action), true)
        // A positive draft id always means editing and overrides pass_action. A missing key keeps
        // draftId at 0.
        if (requireArguments().containsKey(getString(R.string.pass_draft_id))) {
            draftId = requireArguments().getLong(getString(R.string.pass_draft_id), 0)
            if (draftId > 0) {
                isCreateAction = false
            }
        }
    }

    override fun onFirstStart() {
        // Placeholder values until the user observer in loadData fills them from the current
        // user's data.
        binding.tvPhoneNumber.setText("0")
        binding.tvEmail.setText("")
        viewModel.getCurrentUser()
        if (draftId > 0) {
            // Observer first, then the request, the pattern every load in this class follows.
            viewModel.draftState.observe(this, GetDraftStateHandler(this))
            viewModel.getDraftById(draftId)
            // Rebuilds the menu so onCreateOptionsMenu, now seeing draftId > 0, adds the Delete
            // item.
            if (activity is BaseAppActivity) {
                (activity as BaseAppActivity).invalidateOptionsMenu()
            }
        }
        // Spinner selections are handled by separate listener classes that receive this fragment.
        binding.spServiceType.onItemSelectedListener = ServiceTypeSelectedListener(this)
        binding.spDecisionType.onItemSelectedListener = DecisionTypeSelectedListener(this)
        binding.spKecamatan.onItemSelectedListener = SubdistrictSelectedListener(this)
        binding.spKelurahan.onItemSelectedListener = VillageSelectedListener(this)

        val llm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvDocument.layoutManager = llm
        binding.rvDocument.adapter = documentAdapter

        val tos = getString(R.string.action_term_service)
        val strTos = SpannableStringBuilder(tos)
        val fcsGreen = ForegroundColorSpan(
            ContextCompat.getColor(
                requireContext(),
                R.color.primary_1
            )
        )
        // The colour span and the clickable span both cover characters 61 to 99 of the terms text,
        // so that string must be at least 100 characters long or setSpan throws.
        strTos.setSpan(fcsGreen, 61, 100, 0)
        val acs = TermsClickableSpan(this)
        strTos.setSpan(acs, 61, 100, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.cbTermServicePbb.text = strTos
        // Without LinkMovementMethod the clickable span would not react to taps.
        binding.cbTermServicePbb.movementMethod = LinkMovementMethod.getInstance()

        loadTaxTypes()
    }

    /**
     * The retry action of the not-found sheet calls this again, so the observer is registered
     * again on each call.
     */
    fun loadTaxTypes() {
        viewModel.serviceTypesState.observe(this, ::handleJenisPelayanan)
        viewModel.callServiceTypes(TaxObjectConstants.TAX_CODE_PBB, kabupatenId)
    }

    /**
     * Shows the overlay while the user loads and fills email and phone on success. Failure and
     * Idle only hide the overlay.
     */
    override fun loadData() {
        viewModel.userLiveData.observe(this, Observer<ViewState<UserDomainDao?>> { state ->
            when (state) {
                is Loading<*> -> showOverlay()
                is Success<*> -> {
                    hideOverlay()
                    val dao = state.value as UserDomainDao
                    binding.tvEmail.setText(dao.email)
                    dao.profiles?.let { profiles ->
                        for (profile: UserProfileDomainDao in profiles) {
                            // Only the first profile entry named noTelp is used, and the loop
                            // stops there even when its value is empty.
                            if ("${profile.name}" == "noTelp") {
                                var tel: String? = profile.actualValue
                                if (!TextUtils.isEmpty(tel)) {
                                    // Strip the leading "0" or "62" country prefix
                                    if (tel!!.length > 2) {
                                        // Example: "081234567" becomes "81234567" and "6281234567"
                                        // becomes "81234567". Values of two characters or fewer
                                        // stay unchanged, and the "0" test runs before the "62"
                                        // test.
                                        tel = if (tel.substring(0, 1) == "0") {
                                            tel.substring(1, tel.length)
                                        } else if (tel.substring(0, 2) == "62") {
                                            tel.substring(2, tel.length)
                                        } else {
                                            tel
                                        }
                                    }
                                    binding.tvPhoneNumber.setText(tel)
                                }
                                break
                            }
                        }
                    }
                }

                is Failure<*> -> hideOverlay()
                is Idle<*> -> hideOverlay()
            }
        })
    }

    override fun setupListeners() {
        val submitButton = binding.btnSend
        submitButton.setOnClickListener(SubmitClickListener(submitButton, this))

        val leadingIcon = leadingIconView
        // The back icon may be absent, in which case no listener is attached.
        leadingIcon?.let { it.setOnClickListener(BackClickListener(it, this)) }
    }

    /**
     * Checks every field and marks each failing one with its error. It submits only when all pass
     * and the terms box is ticked; otherwise one summary message is shown.
     */
    fun onSubmit() {
        val errorMsg = getString(R.string.mandatory)
        var allValid: Boolean

        // The first block seeds allValid: the tax-number check when that row is visible, otherwise
        // the subdistrict check. Every later check can only set it to false.
        if (binding.llTaxNumber.visibility == View.VISIBLE) {
            binding.etTaxNumberServicePbb.error = null
            if (TextUtils.isEmpty(binding.etTaxNumberServicePbb.text)) {
                binding.etTaxNumberServicePbb.error = errorMsg
                allValid = false
            } else if (binding.etTaxNumberServicePbb.text.length >= 18) {
                allValid = true
            } else {
                binding.etTaxNumberServicePbb.error = getString(R.string.pbb_tax_number_require)
                allValid = false
            }
        } else {
            binding.tvKecamatan.error = null
            // Position 0 of every spinner counts as no selection, hence the < 1 tests.
            if (binding.spKecamatan.selectedItemPosition < 1) {
                binding.tvKecamatan.error = errorMsg
                allValid = false
            } else {
                allValid = true
            }

            binding.tvKelurahan.error = null
            if (binding.spKelurahan.selectedItemPosition < 1) {
                binding.tvKelurahan.error = errorMsg
                allValid = false
            }

            binding.etNewOpBlock.error = null
            if (TextUtils.isEmpty(binding.etNewOpBlock.text)) {
                binding.etNewOpBlock.error = errorMsg
                allValid = false
            } else if (binding.etNewOpBlock.text.length < 3) {
                binding.etNewOpBlock.error = errorMsg + " 3 digit"
                allValid = false
            }
        }

        binding.tvServiceType.error = null
        if (binding.spServiceType.selectedItemPosition < 1) {
            binding.tvServiceType.error = errorMsg
            allValid = false
        }

        binding.tvDecisionType.error = null
        // The decision type is only required when its row is visible and its spinner has an
        // adapter.
        if (binding.llDecisionType.visibility == View.VISIBLE) {
            if (binding.spDecisionType.adapter != null) {
                if (binding.spDecisionType.selectedItemPosition < 1) {
                    binding.tvDecisionType.error = errorMsg
                    allValid = false
                }
            }
        }

        binding.etApplicantName.error = null
        if (TextUtils.isEmpty(binding.etApplicantName.text)) {
            binding.etApplicantName.error = errorMsg
            allValid = false
        }

        binding.etAddress.error = null
        if (TextUtils.isEmpty(binding.etAddress.text)) {
            binding.etAddress.error = errorMsg
            allValid = false
        }

        binding.etCity.error = null
        if (TextUtils.isEmpty(binding.etCity.text)) {
            binding.etCity.error = errorMsg
            allValid = false
        }

        binding.etKecamatan.error = null
        if (TextUtils.isEmpty(binding.etKecamatan.text)) {
            binding.etKecamatan.error = errorMsg
            allValid = false
        }

        binding.etKelurahan.error = null
        if (TextUtils.isEmpty(binding.etKelurahan.text)) {
            binding.etKelurahan.error = errorMsg
            allValid = false
        }

        binding.tvEmail.error = null
        if (TextUtils.isEmpty(binding.tvEmail.text)) {
            binding.tvEmail.error = errorMsg
            allValid = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.tvEmail.text).matches()) {
            binding.tvEmail.error = getString(R.string.wrong_format_email)
            allValid = false
        }

        binding.tvPhoneNumber.error = null
        if (TextUtils.isEmpty(binding.tvPhoneNumber.text)) {
            binding.tvPhoneNumber.error = errorMsg
            allValid = false
        } else if (binding.tvPhoneNumber.text.length < 5 || !PhoneNumberUtils.isGlobalPhoneNumber(
                binding.tvPhoneNumber.text.toString()
            )
        ) {
            // Reached when the number is shorter than 5 characters or fails
            // PhoneNumberUtils.isGlobalPhoneNumber.
            binding.tvPhoneNumber.error = getString(R.string.phone_number_min_five_digit)
            allValid = false
        }

        binding.etNote.error = null
        if (TextUtils.isEmpty(binding.etNote.text)) {
            binding.etNote.error = errorMsg
            allValid = false
        }

        if (allValid) {
            // With no decision adapter, 0 is sent, the same value as an unselected spinner.
            val decisionType =
                if (binding.spDecisionType.adapter != null) binding.spDecisionType.selectedItemPosition else 0

            val taxNumber = binding.etTaxNumberServicePbb.text.toString()
            // Without a tax number the object id is built from the region codes and the block number
            val objectId = if (binding.llTaxNumber.visibility == View.GONE) {
                // Example: codes "32", "04", "010", "002" and block "005" give
                // "320401000200500000".
                provinceCode + cityCode + districtCode + villageCode + binding.etNewOpBlock.text + "00000"
            } else {
                taxNumber
            }

            // The terms checkbox is checked only after all fields pass, and it has its own
            // message.
            if (!binding.cbTermServicePbb.isChecked) {
                showErrorMessage(getString(R.string.not_yet_agree_term_service))
            } else {
                // A blank NPWP is sent as null rather than as an empty string.
                val npwp =
                    if (!TextUtils.isEmpty(binding.etApplicantNpwp.text)) binding.etApplicantNpwp.text.toString() else null
                val url = getString(R.string.feature_tax_services_pbb_service, passId, false)
                // A new SendDataStateHandler is registered on every valid submit before the
                // request starts.
                viewModel.submitState.observe(this, SendDataStateHandler(this))
                // Service type and decision type are sent as spinner positions, not as their
                // labels.
                viewModel.submitRequest(
                    url,
                    getString(R.string.pbb_services),
                    passId,
                    draftId,
                    kabupatenId,
                    objectId,
                    npwp,
                    binding.tvEmail.text.toString(),
                    binding.spServiceType.selectedItemPosition,
                    decisionType,
                    binding.etApplicantName.text.toString(),
                    binding.etAddress.text.toString(),
                    binding.etCity.text.toString(),
                    binding.etKecamatan.text.toString(),
                    binding.etKelurahan.text.toString(),
                    binding.tvPhoneNumber.text.toString(),
                    binding.etNote.text.toString()
                )
            }
        } else {
            showErrorMessage(getString(R.string.mandatory_field_must_be_filled))
        }
    }

    fun EditText.textOrNull(): String? {
        return if (!TextUtils.isEmpty(this.text)) this.text.toString() else null
    }

    /**
     * Requests the requirements for the selected service-type position, and AttachmentStateHandler
     * receives the result.
     */
    fun loadRequirements() {
        viewModel.attachmentsState.observe(this, AttachmentStateHandler(this))
        viewModel.callServiceType(kabupatenId, binding.spServiceType.selectedItemPosition)
    }

    /**
     * Requests decision types for the selected service-type position within this kabupaten.
     */
    fun loadDocumentTypes() {
        viewModel.decisionTypesLive.observe(this, DecisionTypeStateHandler(this))
        viewModel.callDecisionTypes(
            binding.spServiceType.selectedItemPosition,
            TaxObjectConstants.TAX_CODE_PBB,
            kabupatenId
        )
    }

    /**
     * Requests the subdistrict list for kabupatenId, with SubdistrictStateHandler receiving the
     * result.
     */
    fun loadDecisionTypes() {
        viewModel.kecamatanLive.observe(this, SubdistrictStateHandler(this))
        viewModel.getKecamatan(kabupatenId)
    }

    fun loadKelurahan() {
        // Spinner positions are one ahead of viewModel.districts, so position 1 selects
        // districts[0]. That district's id and code then request its villages.
        val position = binding.spKecamatan.selectedItemPosition
        val district: KecamatanDomainDao
        if (viewModel.districts.size >= position - 1) {
            district = viewModel.districts[position - 1]
            viewModel.subDistrictsLive.observe(this, KelurahanHandler(this))
            viewModel.callKelurahan(district.id, district.kode)
        }
    }

    /**
     * On success, fills the service-type spinner from the loaded names and restores an earlier
     * chosen service type. On failure, it clears the spinner, sets hasLoadError and reports the
     * error.
     */
    fun handleJenisPelayanan(state: ViewState<*>?) {
        if (state == null) return
        when (state) {
            is Loading<*> -> showOverlay()

            is Success<*> -> {
                hasLoadError = false
                // Success must carry an Array<String>, or this cast throws.
                val serviceTypes = state.value as Array<String>
                if (serviceTypes.isNotEmpty()) {
                    KeyboardUtils.hideKeyboard(binding.etTaxNumberServicePbb)
                    AutoCompleteHelper().attach(binding.etTaxNumberServicePbb, null)
                    val serviceTypeAdapter = ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_item,
                        serviceTypes
                    )
                    serviceTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.spServiceType.adapter = serviceTypeAdapter

                    // Example: if the stored service's name sits at index 3, that selection is
                    // posted to the spinner to run after the adapter change. At index 0, or when
                    // not found (-1), the stored choice is cleared.
                    val selectedService = viewModel.selectedServiceTypeLive.value as JenisPelayananDomainDao?
                    if (selectedService != null) {
                        val index = serviceTypes.indexOf(selectedService.namaJenisPelayanan)
                        if (index > 0) {
                            binding.spServiceType.post(SpinnerSelectionRunnable(this, index, 0))
                        } else {
                            viewModel.selectedServiceType.value = null
                        }
                    }
                } else {
                    // An empty list counts as not found: the spinner is cleared and the retry
                    // sheet shown, but hasLoadError stays false.
                    binding.spServiceType.adapter = null
                    showServiceNotFoundError()
                }
                hideOverlay()
            }

            is Failure<*> -> {
                hideOverlay()
                hasLoadError = true
                binding.spServiceType.adapter = null
                val throwable = state.error
                var message: String? = null
                var handledByScheduleRule = false
                if (throwable != null) {
                    message = throwable.message
                    // Messages that ServiceConfig.isDradaNexException accepts go to
                    // handleLoadError. Other messages are shown as they are, or the not-found
                    // sheet appears when the message is null or empty.
                    if (ServiceConfig.isDradaNexException(message)) {
                        handleLoadError(throwable)
                        handledByScheduleRule = true
                    }
                }
                if (!handledByScheduleRule) {
                    if (message.isNullOrEmpty()) {
                        showServiceNotFoundError()
                    } else {
                        showErrorMessage(message)
                    }
                }
            }

            is Idle<*> -> {
                // Idle is treated like a failure with no message.
                hideOverlay()
                hasLoadError = true
                binding.spServiceType.adapter = null
                showServiceNotFoundError()
            }
        }
    }

    /**
     * Every state except Loading hides the overlay and leaves through the base navigateUp. The
     * screen closes whether sending succeeds or fails, without this class's save-draft prompt.
     */
    fun handleSendDataState(state: ViewState<*>?) {
        when (state) {
            is Loading<*> -> showOverlay()

            is Success<*> -> {
                hideOverlay()
                super.navigateUp()
            }

            is Failure<*> -> {
                hideOverlay()
                super.navigateUp()
            }

            else -> {
                hideOverlay()
                super.navigateUp()
            }
        }
    }

    /**
     * Same outcome as handleSendDataState, applied to the result of deleting the draft.
     */
    fun handleDeleteDraftState(state: ViewState<*>?) {
        when (state) {
            is Loading<*> -> showOverlay()

            is Success<*> -> {
                hideOverlay()
                super.navigateUp()
            }

            is Failure<*> -> {
                hideOverlay()
                super.navigateUp()
            }

            else -> {
                hideOverlay()
                super.navigateUp()
            }
        }
    }

    /**
     * Calls the base navigateUp directly, so leaving from the dialog does not reopen the
     * save-draft prompt in this class's override.
     */
    fun dismissAndExit(builder: AlertDialog.Builder) {
        builder.create().dismiss()
        super.navigateUp()
    }

    /**
     * Shows a failure sheet whose button collapses it and runs loadTaxTypes again.
     */
    fun showServiceNotFoundError() {
        val message = getString(R.string.service_type) + " " + getString(R.string.error_message_data_not_found)
        showSheet(
            R.drawable.img_action_failed,
            getString(R.string.sorry),
            message,
            getString(R.string.please_try_again)
        ) {
            collapseSheet()
            loadTaxTypes()
        }
    }

    /**
     * For an error that ServiceConfig.isDradaNexException accepts, the retry button leaves the
     * screen and a second button opens operational hours. Any other error retries with
     * loadRequirements.
     */
    fun handleLoadError(throwable: Throwable?) {
        var handledByScheduleRule = false
        if (throwable != null) {
            handledByScheduleRule = ServiceConfig.isDradaNexException(throwable.message)
        }
        hasLoadError = true
        showThrowableErrorWithRetry(throwable) {
            if (handledByScheduleRule) {
                super.navigateUp()
            } else {
                loadRequirements()
            }
        }
        // The buttons are changed after the error view is shown, and either one may be null.
        if (handledByScheduleRule) {
            val secondaryButton = secondaryButton
            if (secondaryButton != null) {
                secondaryButton.visibility = View.VISIBLE
                secondaryButton.text = getString(R.string.operational_hour)
                secondaryButton.setOnClickListener(DradaNexClickListener(secondaryButton, this))
            }
            retryButton?.text = getString(R.string.close)
        }
    }

    override fun onStart() {
        // The area stored under SELECTED_AREA supplies kabupatenId and the display name. A parse
        // error is printed and leaves dao null.
        val json = PrefsStore.get("SELECTED_AREA")
        var dao: LocalGovtDomainDao? = null
        if (!TextUtils.isEmpty(json)) {
            try {
                dao = ValdevelApp.jsonConverter.fromJson(LocalGovtDomainDao::class.java, json) as LocalGovtDomainDao?
            } catch (e: Exception) {
                e.printStackTrace()
                dao = null
            }
        }
        kabupatenId = dao!!.kabupatenKotaId
        areaName = dao.name
        if (!TextUtils.isEmpty(areaName)) {
            // Underscores become spaces, so "A_B" is shown as "A B".
            areaName = areaName?.replace("_", " ")
        }

        super.onStart()
        val toolbarTitle = getString(R.string.pbb_services)
        title = toolbarTitle
        showToolbarWithDefaults(toolbarTitle, null, 0)
        // Only new requests show the step indicator, built from the create_service_request labels.
        if (isCreateAction) {
            showStepIndicator(
                2, resources.getStringArray(R.array.create_service_request),
                R.drawable.shape_circle_primary_4,
                R.drawable.shape_circle_white_1,
                R.color.primary_1, R.color.primary_1,
                R.color.primary_5, R.color.white_1,
                R.color.primary_1,
            )
        }
    }

    /**
     * An empty path means no file is attached yet, so this goes to the storage-access flow.
     * Otherwise the file opens in the media viewer with reload and select actions for this
     * position.
     */
    override fun onViewFile(position: Int, path: String?) {
        viewModel.selectedFilePosition.value = position
        if (path.isNullOrEmpty()) {
            checkLocationPermission()
        } else {
            showMediaViewer(
                path,
                path,
                true,
                ReloadFragmentAction(this),
                SelectItemAction(this, position),
                null
            )
        }
    }

    override fun onUploadRequested(position: Int) {
        // Passes null to clear the path, and refreshes the list only when updateFilePath returns
        // true.
        viewModel.selectedFilePosition.value = position
        if (viewModel.updateFilePath(null)) {
            refreshDocumentList()
        }
    }

    override fun onDownloadTemplate(attachment: TaxAttachmentDomainDao) {
        val service = viewModel.selectedServiceTypeLive.value as JenisPelayananDomainDao?
        if (service != null) {
            // Concatenating with "" turns each value into text, so a null field appears as "null"
            // in the URL.
            val serviceCode = "" + service.kodeJenisPelayanan
            val attachmentCode = "" + attachment.kodeJenisLampiran
            val templateFileName = "" + attachment.templateFileName
            val builder = StringBuilder()
            var baseUrl = PrefsStore.get("URL_TARGET_FENDADOR_API")
            // Fall back to the API host of the build flavor when no target is configured
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = if ("prod" == "dev") {
                    "https://testapi.service.example/"
                } else if ("prod" == "demo") {
                    "https://demo.api.service.example/"
                } else {
                    "https://api.service.example/"
                }
            }
            // The result is the base URL followed by
            // revenue/tax/10/kabupaten-kota/{kabupatenId}/permohonan-pelayanan/configurations/kode-jenis-pelayanan/{service
            // code}/kode-jenis-lampiran/{attachment code}/{template file name}.
            builder.append(baseUrl)
                .append("revenue/tax/10/kabupaten-kota/")
                .append(kabupatenId)
                .append("/permohonan-pelayanan/configurations/kode-jenis-pelayanan/")
            downloadUrl = builder.append(serviceCode)
                .append("/kode-jenis-lampiran/")
                .append(attachmentCode)
                .append('/')
                .append(templateFileName)
                .toString()
            // The saved file is named after the template label plus the attachment's display name.
            downloadFileName =
                ValdevelApp.getContext().getString(R.string.template) + " " + attachment.namaJenisLampiran
            var token = PrefsStore.get("USER_TOKEN")
            // A stored token gets the CTL-BEARER prefix. Without one, an empty token is passed to
            // downloadFile.
            if (!TextUtils.isEmpty(token)) {
                token = "CTL-BEARER $token"
            } else {
                token = ""
            }

            downloadFile(token)
        }
    }

    /**
     * The document heading is hidden when there are no attachments, and the whole adapter is
     * redrawn either way.
     */
    fun refreshDocumentList() {
        if (viewModel.getAttachments().size == 0) {
            binding.tvDocument.visibility = View.GONE
        } else {
            binding.tvDocument.visibility = View.VISIBLE
        }
        documentAdapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Operational hours is always added, and Delete only for an existing draft. The items have
        // no ids, so onOptionsItemSelected tells them apart by title.
        menu.add(getString(R.string.operational_hour)).setTitle(
            getString(R.string.operational_hour)
        ).setIcon(R.drawable.ic_calendar_fill).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        if (draftId > 0) {
            menu.add(getString(R.string.delete)).setTitle(
                getString(R.string.delete)
            ).setIcon(R.drawable.ic_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
    }

    override fun onDestroyView() {
        // Pending work is removed before the view goes away so it cannot run against a destroyed
        // view.
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        viewModel.cancelPendingCallback()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            navigateUp()
        } else {
            // Any item other than home and Delete loads the operational hours for passId.
            if (("" + item.title) == getString(R.string.delete)) {
                confirmDeleteDraft()
            } else {
                dradaNexViewModel.dradaNexLive.observe(this, CallDradaNexHandler(this))
                dradaNexViewModel.callDradaNex(passId)
            }
        }

        // Returns false for every item, including the ones it handled.
        return false
    }

    /**
     * Only leaves when opened from a ticket or after a load error; in any other case this method
     * does nothing.
     */
    fun onActivityBackPressed() {
        if (fromTicket || hasLoadError) {
            navigateUp()
        }
    }

    /**
     * The steps run in order. An open operational-hour sheet is closed first. A ticket origin then
     * reopens the ticket detail or home, and a load error leaves directly. A visible loading
     * overlay is only hidden. Otherwise the user is asked whether to exit, save a draft or cancel.
     */
    override fun navigateUp() {
        if (dradaNexHandler?.isSheetVisible == true) {
            dradaNexHandler?.hide()
            return
        }

        collapseSheet()
        if (fromTicket) {
            val ticketId = viewModel.requestService.ticketId
            // The page is popped before the ticket-detail link opens. With no ticket id, the home
            // link opens instead, and only while the view exists.
            if (ticketId > 0) {
                super.navigateUp()
                navigateToUri(
                    true,
                    Uri.parse(
                        ValdevelApp.getContext().getString(
                            R.string.telnevia_detail,
                            ticketId
                        )
                    )
                )
            } else {
                val uri = Uri.parse(getString(R.string.feature_home))
                if (view != null) navigateToUri(true, uri)
            }
        } else if (hasLoadError) {
            super.navigateUp()
        } else {
            if (activity is BaseAppActivity && (activity as BaseAppActivity).isOverlayVisible()) {
                (activity as BaseAppActivity).hideLoadingView()
                return
            }
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(resources.getString(R.string.alert))
            builder.setMessage(resources.getString(R.string.save_as_a_draft_question))
            builder.setCancelable(false)
            // Exit passes code 1 to PbbDialogClickListener and Save passes code 2 to
            // SaveDraftClickListener; those classes act on the codes.
            builder.setNeutralButton(
                resources.getString(R.string.exit),
                PbbDialogClickListener(builder, this, 1)
            )
            builder.setPositiveButton(
                resources.getString(R.string.save_as_a_draft),
                SaveDraftClickListener(this, 2)
            )
            builder.setNegativeButton(
                resources.getString(R.string.cancel),
                DialogDismissListener(builder)
            )
            val dialog: Dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    private fun confirmDeleteDraft() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.alert))
        builder.setMessage(getString(R.string.delete_draft_question))
        builder.setCancelable(false)
        // Yes hands code 0 to PbbDialogClickListener, while No only dismisses the dialog.
        builder.setPositiveButton(getString(R.string.yes), PbbDialogClickListener(builder, this, 0))
        builder.setNegativeButton(getString(R.string.no), DialogDismissListener(builder))
        val dialog: Dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    fun checkLocationPermission() {
        // Storage access is requested only when PermissionHelper reports the permission; otherwise
        // nothing happens here.
        if (PermissionHelper.hasStoragePermission(this)) {
            requireContext()
            requestStorageAccess(false)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 124 is handled. When no result is denied, which includes an empty
        // result array, the storage check runs again.
        if (requestCode == 124) {
            var deniedCount = 0
            for (element in grantResults) {
                if (element != PackageManager.PERMISSION_GRANTED) {
                    deniedCount++
                }
            }
            if (deniedCount == 0) {
                checkLocationPermission()
            }
        }
    }

    override fun onFileSelected(path: String?) {
        // Null or empty paths are ignored, and the list is redrawn only when updateFilePath
        // returns true.
        if (path != null && !TextUtils.isEmpty(path) && viewModel.updateFilePath(path)) {
            refreshDocumentList()
        }
    }

}
