/*
 * A report form where the user picks a tax object from a searchable list, enters a turnover
 * amount, attaches required documents, accepts the terms and then submits or saves a draft. onInit
 * reads the arguments. onStart parses the selected area from PrefsStore to get regencyId and, when
 * needed, calls onFirstStart, which wires the amount field, attachment list, terms link and draft
 * loading. Choosing a tax object stores it with setSolmeDorResult, which drives bindTaxObject, the
 * detail load and the tax-rate display, while typed amounts are debounced into updateTaxAmount.
 * Each load or send goes through a ViewState observer that shows or hides the overlay, and leaving
 * goes through navigateUp, which may offer to save a draft first.
 */
package com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport

import app.tax.ui.AttachmentAdapter
import app.tax.ui.TaxObjectAdapter
import app.tax.ui.TaxObjectArrayAdapter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.c_2
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.h1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.area.SelectedArea
import clicks.ClickGuard
import com.valdevel.component_base_feature.BaseAppActivity
import com.valdevel.component_base_feature.BaseAppFragment
import app.fragment.callbacks.Failure
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.DraftReportSolmeDorDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.feature_common.ui.operational.DradaNexViewModel
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.databinding.FragmentSolmeDorReportBinding
import com.google.android.play.core.assetpacks.p_2
import java.math.BigDecimal
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore
import tooltip.GuideTooltip
import utils.dateFormat
import utils.formatNumber
import utils.hasStoragePermission
import utils.setDecimalSeparator
import utils.showGuide
import app.solmedor.report.*

class SolmeDorReportFragment : BaseAppFragment(), AttachmentAdapter.AttachmentActionListener {
    val binding by FragmentAutoClearedValueBinding(FragmentSolmeDorReportBinding::bind)
    val viewModel: SolmeDorReportViewModel by viewModel()

    val dradaNexViewModel: DradaNexViewModel by viewModel()

    private var adapter: TaxObjectArrayAdapter? = null
    // Local copy of the loaded list, refilled on each successful load; the dropdown adapter and
    // draft preselection both read from it.
    val taxObjects = arrayListOf<TaxObjectDomainDao>()
    // Stays -1 until onStart parses the selected area; the detail load, template download,
    // attachment load and sendReport all use it, so they must run after onStart.
    var regencyId: Int = -1
    // Stays -1 unless it comes from the arguments or from a loaded draft; save, send, the
    // analytics id and the operational-hours request all use it.
    var serviceId: Int = -1
    private var areaName: String? = null
    // fromHome and hasError together decide whether onSheetHidden, the leading icon and navigateUp
    // leave the screen or only collapse the sheet or ask to save.
    var fromHome: Boolean = false
    var isReserved: Boolean = false
    // Controls the step indicator; it starts from the argument (default true), and onInit forces
    // it to false when a draft identity or a positive draft id is passed.
    private var showServiceActions: Boolean = true
    // Set when the tax-object list fails to load and cleared when it loads; while true, back
    // navigation leaves without the save-as-draft dialog.
    var hasError = false
    // Key of the tax object to preselect once the list arrives, taken from the arguments or the
    // loaded draft; when non-empty, navigateUp from home simply pops.
    var draftIdentity: String? = null
    // 0 means no saved draft; above 0, the draft is fetched, the delete menu item appears and save
    // or send are tied to that id.
    private var draftId: Long = 0
    var searchGuide: GuideTooltip? = null
    var reportTitle: String? = null
    // Main-thread handler plus the single pending recalculation; afterTextChanged replaces
    // pendingSearch, so only the last edit within the delay reaches updateTaxAmount.
    private val handler = Handler(Looper.getMainLooper())
    private var pendingSearch: Runnable? = null
    // Mode flag set in onFirstStart: 8 means decimal input with a comma separator, the normalizing
    // watcher and a 3000 ms delay; 7 means integer input and a 1000 ms delay.
    private var inputDigitLimit: Int = 7

    private val amountWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(c: CharSequence, i: Int, i1: Int, i2: Int) {
            if(!TextUtils.isEmpty(c)) {
                c.length
            }
        }

        override fun onTextChanged(c: CharSequence, i: Int, i1: Int, i2: Int) {

            // While a tax-object detail is loaded and the estimate row is shown, the estimate
            // shows a calculating text until the debounced updateTaxAmount replaces it.
            if(viewModel.taxObjectDetailView.value != null && binding.llTaxEstimation.visibility == View.VISIBLE) {
                binding.tvTaxEstimation.text = getString(R.string.calculate)+".."

            }
            // Only decimal mode rewrites the text; dots and minus signs are stripped, so the comma
            // stays the only separator.
            if (inputDigitLimit == 8) {
                val cursorPosition = binding.etTotalIncome.selectionStart
                val mInput = if(c.isNotEmpty()) {
                    var states = "$c"
                    states = states.replace(".", "")
                    states = states.replace("-", "")
                    if(states.isNotEmpty()) {
                        // Counts the commas to tell whether a second one was just typed.
                        var commaCounter = 0
                        for(i in 0 until states.length) {
                            val currentWord = "${states[i]}"
                            if(currentWord == ",") {
                                commaCounter += 1
                            }
                        }

                        // keep only the comma at the edit position as decimal separator
                        if(commaCounter > 1 && states.contains(",")) {
                            // i is where the change starts. For example, typing a comma at index 4
                            // of "12,34" gives "12,3,4" with i = 4; the part before i without
                            // commas is "123" and the part from i is "4", so the result is "123,4"
                            // and the new comma wins. The regex trims leading zeros but keeps a
                            // lone "0".
                            if(i < states.length) {
                                var firstIndex = states.substring(0, i)
                                firstIndex = firstIndex.replace(",", "")
                                var cleanedIndex = if(firstIndex.isNotEmpty() == true) {
                                    firstIndex.replace(Regex("^0+(?!$)"), "")
                                }else {
                                    firstIndex
                                }
                                var lastIndex = states.substring(i, states.length)
                                lastIndex = lastIndex.replace(",", "")
                                states = "${cleanedIndex},${lastIndex}"
                            }
                        }

                        // A leading comma gets a zero in front, so ",5" becomes "0,5".
                        if("${states.first()}" == ",") {
                            states = "0$states"
                        }

                        // One leading zero is dropped unless the text begins "0,", so "05" becomes
                        // "5" while "0,5" stays; each edit removes at most one zero here.
                        if(states.length > 1) {
                            if("${states.first()}" == "0") {
                                val firstTwoCharacter = states.substring(0, 2)
                                if(firstTwoCharacter != "0,") {
                                    states = states.substring(1, states.length)
                                }
                            }
                        }
                    }

                    states
                }else {
                    // Empty input maps to null, and setText(null) shows an empty field.
                    null
                }

                // The listener is detached around setText so the rewrite does not re-enter
                // onTextChanged and loop.
                binding.etTotalIncome.removeTextChangedListener(this)
                binding.etTotalIncome.setText(mInput)

                // The old cursor position is kept but clamped to the new length, since removed
                // characters can leave it past the end; for example, position 6 in text shortened
                // to 5 becomes 5.
                val lastCursorIndex = binding.etTotalIncome.text
                val newCursorPosition = if(lastCursorIndex != null) {
                    if(cursorPosition >= lastCursorIndex.length) {
                        lastCursorIndex.length
                    }else {
                        cursorPosition
                    }
                }else {
                    cursorPosition
                }
                binding.etTotalIncome.setSelection(newCursorPosition)
                binding.etTotalIncome.addTextChangedListener(this)
            }
        }

        override fun afterTextChanged(p0: Editable) {
            // Cancels the previous scheduled recalculation so that fast typing runs
            // updateTaxAmount once, after the user pauses.
            if(pendingSearch != null) handler.removeCallbacks(pendingSearch!!)
            pendingSearch = Runnable {
                updateTaxAmount()
            }

            val delayMillis = if(inputDigitLimit == 8) {
                3000L
            }else {
                1000L
            }
            handler.postDelayed(pendingSearch!!, delayMillis)
        }
    }
    // This fragment is the adapter's AttachmentActionListener, so view, upload and
    // template-download taps arrive in the overrides below.
    val documentAdapter = AttachmentAdapter(this)

    override fun onDestroyView() {
        // Cancels a pending recalculation so it cannot touch the binding after the view is
        // destroyed.
        pendingSearch?.let {
            handler.removeCallbacks(it)
        }

        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_non_pbb_report

    override fun onInit() {
        // The argument keys are string resources, so callers must put values under those same
        // resource strings.
        if(requireArguments().containsKey(getString(R.string.pass_id))) {
            serviceId = requireArguments().getInt(getString(R.string.pass_id), -1)
        }

        showServiceActions = requireArguments().getBoolean(getString(R.string.pass_action), true)

        if(requireArguments().containsKey(getString(R.string.pass_data))) {
            draftIdentity = requireArguments().getString(getString(R.string.pass_data))
            if(!TextUtils.isEmpty(draftIdentity)) {
                showServiceActions = false
            }
        }

        if(requireArguments().containsKey(getString(R.string.pass_draft_id))) {
            draftId = requireArguments().getLong(getString(R.string.pass_draft_id), 0)
            if(draftId > 0) {
                showServiceActions = false
            }
        }
    }

    override fun onStart() {
        // The selected area is stored as JSON under SELECTED_AREA; a parse error is only logged.
        val currentAreaId = PrefsStore.getString("SELECTED_AREA")
        var localGovt: LocalGovtDomainDao? = null
        if(!TextUtils.isEmpty(currentAreaId)) {
            try {
                localGovt = ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, currentAreaId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // regencyId and areaName are set before super.onStart and before onFirstStart below, which
        // loads data using regencyId.
        regencyId = localGovt!!.kabupatenKotaId
        areaName = localGovt.name
        // Underscores in the area name become spaces.
        if(!TextUtils.isEmpty(areaName)) areaName = areaName!!.replace("_", " ")

        super.onStart()
        reportTitle = getString(R.string.sptpd_report)
        showToolbarWithDefaults(reportTitle, null, 0)

        // The step indicator, at step 2, shows only when service actions are enabled, so it is not
        // shown for drafts.
        if(showServiceActions) showStepIndicator(2, resources.getStringArray(R.array.create_service_request), R.drawable.shape_circle_primary_4, R.drawable.shape_circle_white_1, R.color.primary_1, R.color.primary_1, R.color.primary_5, R.color.white_1, R.color.primary_1)


        // The area is parsed again here; onFirstStart runs only when it parses and the value p_2.h
        // returns for its regency id is empty.
        val selectedArea = PrefsStore.getString("SELECTED_AREA")
        var localGovtDomain: LocalGovtDomainDao? = null
        if(!TextUtils.isEmpty(selectedArea)) {
            try {
                localGovtDomain = ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, selectedArea)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if(localGovtDomain != null) {
            if(TextUtils.isEmpty(p_2.h(localGovtDomain.kabupatenKotaId))) {
                onFirstStart()
            }
        }
    }

    // Left empty: loading starts from onFirstStart instead.
    override fun loadData() {
    }

    override fun onSheetHidden() {
        // Hiding the sheet leaves the screen only when opened from home or after a load error.
        if(fromHome || hasError) {
            navigateUp()
        }
    }

    override fun onDownloadTemplate(templateAttachment: TaxAttachmentDomainDao) {
        // The template URL is built from the regency id, the attachment type code and the template
        // file name; the saved name is the template label followed by the attachment type name.
        downloadUrl = p_2.b(regencyId, "${templateAttachment.kodeJenisLampiran}", "${templateAttachment.templateFileName}")
        downloadFileName = ValdevelApp.getAppContext().getString(R.string.template)+" ${templateAttachment.namaJenisLampiran}"
        // The stored user token is sent with a CTL-BEARER prefix; without a token, the header
        // value is left blank.
        val token = PrefsStore.getString("USER_TOKEN")
        downloadFile(if(!TextUtils.isEmpty(token)) "CTL-BEARER $token" else "")
    }

    override fun onViewFile(position: Int, uri: String?) {
        // The position is stored first because onFileSelected later calls updateSelectedFilePath
        // without a position.
        viewModel.setSelectedFilePosition(position)
        // With no file yet, this goes straight to the picker; with a file, the viewer offers
        // re-picking (requestLocation) and removal (onUploadRequested with the position captured
        // here).
        if (TextUtils.isEmpty(uri)) {
            requestLocation()
        }else {
            val selectedPosition = viewModel.getSelectedFilePosition()
            showMediaViewer(uri, uri, true, { requestLocation() }, { onUploadRequested(selectedPosition) }, null)
        }
    }

    override fun onUploadRequested(position: Int) {
        viewModel.setSelectedFilePosition(position)
        // Passing null clears the path; the list and heading refresh only when the view model
        // reports a change.
        if (viewModel.updateSelectedFilePath(null)) {
            updateDocumentVisibility()
            documentAdapter.notifyDataSetChanged()
        }
    }

    override fun onFileSelected(sourceFile: String?) {
        // A null or empty selection changes nothing, but the mandatory error on the document
        // heading is still cleared once no required attachment is missing.
        if(sourceFile != null && !TextUtils.isEmpty(sourceFile)) {
            if(viewModel.updateSelectedFilePath(sourceFile)) {
                updateDocumentVisibility()
                documentAdapter.notifyDataSetChanged()
            }
        }

        if(viewModel.getMissingAttachmentNames().isEmpty()) {
            binding.tvDocument.error = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 124 is handled; any result other than 0 counts as denied, and the
        // picker opens only when none was denied, which includes an empty result array.
        if(requestCode == 124) {
            var deniedCount = 0
            for(result in grantResults) {
                if(result != 0) {
                    deniedCount++
                }
            }
            if(deniedCount == 0) {
                requestLocation()
            }
        }
    }

    // Every end state hides the overlay and leaves via super.navigateUp, which skips this class's
    // override and its save-as-draft dialog.
    private fun handleReportSubmitState(it: ViewState<*>?) {
        when(it) {
            is Loading<*> -> {
                showOverlay()
            }
            is Success<*> -> {
                hideOverlay()
                super.navigateUp()
            }
            is Failure<*> -> {
                hideOverlay()
                super.navigateUp()
            }
            is Idle<*> -> {
                hideOverlay()
                super.navigateUp()
            }
            else -> {}
        }
    }

    // Used for draft deletion: like submit, every end state leaves through super.navigateUp, so no
    // save-as-draft dialog follows a delete.
    fun handleDeleteDraftState(it: ViewState<*>?) {
        when(it) {
            is Loading<*> -> {
                showOverlay()
            }
            is Success<*> -> {
                hideOverlay()
                super.navigateUp()
            }
            is Failure<*> -> {
                hideOverlay()
                super.navigateUp()
            }
            is Idle<*> -> {
                hideOverlay()
                super.navigateUp()
            }
            else -> {}
        }
    }

    fun requestLocation() {
        // Opens the storage picker only when hasStoragePermission() is true; requireContext throws
        // if the fragment is detached, before any request is made.
        if(hasStoragePermission()) {
            requireContext()
            requestStorageAccess(false)
        }
    }

    override fun setupListeners() {
        // Refresh removes two PrefsStore entries for the area's regency, drops the selected tax
        // object, clears the card and reloads the list.
        binding.ivRefreshOp.setOnClickListener { view ->
            if(view.context != null) {
                c_2.j(view, ValdevelApp, view)
            }
            val selectedArea = PrefsStore.getString("SELECTED_AREA")
            var localGovtDomain: LocalGovtDomainDao? = null
            if(!TextUtils.isEmpty(selectedArea)) {
                try {
                    localGovtDomain = ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, selectedArea)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val kabupatenKotaId = localGovtDomain!!.kabupatenKotaId
            PrefsStore.remove(p_2.c())
            PrefsStore.remove(p_2.h(kabupatenKotaId))
            viewModel.setSolmeDorResult(null)

            // reset data
            refreshTaxObject()
            loadDocuments()
        }

        // The button is locked and disabled before submitReport and released after 1400 ms on the
        // main thread, so rapid taps cannot start a second send in that window; errors while
        // re-enabling are only logged.
        binding.btnReport.setOnClickListener { view ->
            ClickGuard.lock(view)
            if(view is TextView) {
                view.isEnabled = false
                view.isClickable = false
            }
            if(view.context != null) {
                c_2.j(view, ValdevelApp, view)
            }
            submitReport()
            // re-enable the button after a short delay to prevent double submits
            try {
                Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        ClickGuard.release(view)
                        if(view is TextView) {
                            view.isEnabled = true
                            view.isClickable = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 1400L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        leadingIconView?.setOnClickListener { view ->
            if(view.context != null) {
                c_2.j(view, ValdevelApp, view)
            }
            // Normally this collapses the sheet, but it leaves through navigateUp when the screen
            // was opened from home or after a load error.
            if(!fromHome && !hasError) {
                collapseSheet()
            }else {
                navigateUp()
            }
        }
    }

    fun refreshTaxObject() {
        // Always clears the card first, then rebinds only a stored selection that has an identity,
        // so a selection with an empty identity leaves the form blank.
        bindTaxObject(null)
        val bundle = viewModel.solmeDorResultView.value
        if(bundle != null && !TextUtils.isEmpty(bundle.identitasObjekPajak)) {
            bindTaxObject(bundle)
        }
    }

    fun bindTaxObject(taxObjectDomain: TaxObjectDomainDao?) {
        // Null resets every tax-object field plus the rate and estimate text, and hides the
        // estimate row, so no stale estimate shows for a cleared selection.
        if(taxObjectDomain == null) {
            binding.taxObjectLayout.innerLayout.visibility = View.GONE
            binding.taxObjectLayout.taxImage?.setImageResource(0)
            binding.taxObjectLayout.nameText.text = null
            binding.taxObjectLayout.nopdText.text = null
            binding.taxObjectLayout.npwpdText.text = null
            binding.taxObjectLayout.addressText.text = null
            binding.taxObjectLayout.statusText.visibility = View.GONE
            binding.taxObjectLayout.divider.visibility = View.GONE
            binding.taxObjectLayout.statusText.text = null
            binding.etNopdReportSolmeDor.setText(null)
            binding.etNopdReportSolmeDor.error = null
            binding.tvTaxRates.setText(null)
            binding.tvTaxEstimation.setText(null)
            binding.llTaxEstimation.visibility = View.GONE
        }else {
            binding.taxObjectLayout.innerLayout.visibility = View.VISIBLE
            TaxObjectAdapter.bindCompact(requireContext(), taxObjectDomain, binding.taxObjectLayout.taxRelativeLayout, binding.taxObjectLayout.taxImage, binding.taxObjectLayout.nopdText, binding.taxObjectLayout.nameText, binding.taxObjectLayout.npwpdText, binding.taxObjectLayout.addressText, binding.taxObjectLayout.statusText, binding.taxObjectLayout.divider, false)

            // A missing identity shows "-"; binding a non-null object also starts the detail load
            // that fills the rate.
            val identity = taxObjectDomain.identitasObjekPajak
            val taxName = if(TextUtils.isEmpty(identity)) "-" else identity

            binding.etNopdReportSolmeDor.setText(taxName)
            binding.etNopdReportSolmeDor.error = null

            loadTaxObjectDetail()
        }
    }

    fun loadDocuments() {
        // Observes the tax-object list result and starts its load; the failure retry and the
        // no-internet retry both call this again.
        viewModel.taxObjectsResult.observe(this, ::handleTaxObject)
        viewModel.loadTaxObjects()
    }

    private fun handleTaxObject(it: ViewState<*>?) {
        when(it) {
            is Loading<*> -> {
                showOverlay()
            }
            is Success<*> -> {
                // Success clears the error flag, copies the list into taxObjects and builds a
                // fresh dropdown adapter over that copy.
                hasError = false
                hideOverlay()
                taxObjects.clear()
                taxObjects.addAll(viewModel.taxObjects)

                adapter = TaxObjectArrayAdapter(requireContext(), taxObjects)
                binding.etNopdReportSolmeDor.threshold = 0
                binding.etNopdReportSolmeDor.setAdapter(adapter)

                // A draft identity selects the first object with the same identitasObjekPajak; if
                // none matches, nothing is selected.
                if(!TextUtils.isEmpty(draftIdentity)) {
                    h1_2.L {
                        val draftTaxObject = taxObjects.firstOrNull { taxObject -> taxObject.identitasObjekPajak == draftIdentity }
                        if(draftTaxObject != null) {
                            viewModel.setSolmeDorResult(draftTaxObject)
                            bindTaxObject(draftTaxObject)
                        }
                    }
                }

                // Picking from the dropdown writes the identity into the field, stores the object
                // in the view model and binds it, which also loads its detail.
                binding.etNopdReportSolmeDor.setOnItemClickListener { parent, _, position, _ ->
                    val taxObject = parent!!.getItemAtPosition(position) as TaxObjectDomainDao
                    binding.etNopdReportSolmeDor.setText("${taxObject.identitasObjekPajak}")
                    viewModel.setSolmeDorResult(taxObject)
                    bindTaxObject(taxObject)
                }

                // Touching the field collapses the sheet; returning false lets the field handle
                // the touch as well.
                binding.etNopdReportSolmeDor.setOnTouchListener { _, _ ->
                    collapseSheet()
                    false
                }
            }
            is Failure<*> -> {
                // Failure and Idle both set hasError, so back and sheet-hide then leave the screen
                // instead of asking to save.
                hasError = true
                hideOverlay()
                showThrowableErrorWithRetry(it.error) { loadDocuments() }
            }
            is Idle<*> -> {
                hasError = true
                hideOverlay()
                showNoInternet { loadDocuments() }
            }
            else -> {}
        }
    }

    fun loadTaxObjectDetail() {
        // Does nothing without a selected tax object; otherwise loads its detail by regencyId and
        // identity.
        val taxObject = viewModel.solmeDorResultView.value
        if(taxObject != null) {
            viewModel.taxObjectResult.observe(this, ::handleTaxObjectDetailState)
            viewModel.loadTaxObjectDetail(regencyId, "${taxObject.identitasObjekPajak}")
        }
    }

    private fun handleTaxObjectDetailState(it: ViewState<*>?) {
        when(it) {
            is Loading<*> -> {
                showOverlay()
            }
            is Success<*> -> {
                hideOverlay()
                val taxObject = it.value as TaxObjectDomainDao
                // The rate is shown as a percent, with no decimals when whole: tarifPajak 0.5
                // gives "50 %", and 0.025 gives 2.5, shown as "2.50 %".
                val percentage = taxObject.tarifPajak * 100
                val taxRates = if(percentage - percentage.toInt() == 0.0) String.format("%d", percentage.toInt()) else String.format("%.2f", percentage)
                binding.tvTaxRates.text = getString(R.string.tax_rates, "$taxRates %")
                binding.llTaxEstimation.visibility = View.VISIBLE
                // Recomputes the estimate right away for any amount already typed.
                updateTaxAmount()
            }
            is Failure<*> -> {
                // A failed detail load only hides the overlay; the rate and estimate keep their
                // earlier text.
                hideOverlay()
            }
            is Idle<*> -> {
                hideOverlay()
                showNoInternet { loadTaxObjectDetail() }
            }
            else -> {}
        }
    }

    fun updateTaxAmount() {
        // Starts from "0", so the estimate reads 0 when there is no detail, the row is hidden or
        // the amount does not parse.
        binding.tvTaxEstimation.text = "0"
        val taxObject = viewModel.taxObjectDetailView.value
        if(taxObject != null && binding.llTaxEstimation.visibility == View.VISIBLE) {
            val amount = getOmsetValue()
            if(amount != null) {
                // Example: amount 1234.5 with tarifPajak 0.1 gives 123.45 before
                // setDecimalSeparator(2, true) formats it. The rate enters BigDecimal through its
                // Double string, and the product goes back through Double.
                val taxAmount = amount.multiply(BigDecimal("${taxObject.tarifPajak}")).toDouble().toString().setDecimalSeparator(2, true)
                binding.tvTaxEstimation.text = taxAmount
            }
        }
    }

    fun updateDocumentVisibility() {
        // The document heading shows only when the view model holds at least one attachment.
        if(viewModel.getAttachments().isEmpty()) {
            binding.tvDocument.visibility = View.GONE
        }else {
            binding.tvDocument.visibility = View.VISIBLE
        }
    }

    override fun onFirstStart() {
        // The period label is the previous month as month name and year; in January, it shows
        // December of the prior year.
        binding.tvTaxReport.text = getString(R.string.periode)+" "+Calendar.getInstance().apply {
            add(Calendar.MONTH, -1)
        }.timeInMillis.dateFormat("MMMM yyyy")

        // Areas using comma decimals or decimal turnover get decimal mode, which accepts digits,
        // comma, dot and minus and lets the watcher normalize them; other areas get integer input.
        if(SelectedArea.isCommaDecimalArea() || SelectedArea.isDecimalOmsetArea()) {
            // decimal input with comma as decimal separator
            inputDigitLimit = 8
            binding.etTotalIncome.inputType = 12290
            binding.etTotalIncome.keyListener = DigitsKeyListener.getInstance("0123456789,.-")
        }else {
            inputDigitLimit = 7
            binding.etTotalIncome.inputType = 20482
        }
        binding.etTotalIncome.requestFocus()
        binding.etTotalIncome.setOnTouchListener { _, _ ->
            collapseSheet()
            false
        }

        // The watcher is attached after the input mode is set and before a draft's amount is
        // restored, so the restored text also passes through it.
        binding.etTotalIncome.addTextChangedListener(amountWatcher)

        binding.rvDocument.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvDocument.adapter = documentAdapter

        val stringSpannable = SpannableStringBuilder(getString(R.string.action_term_service))
        // The colour and click spans cover characters 61 to 100 of the terms text, so that string
        // must be at least 100 characters long or setSpan throws; LinkMovementMethod makes the
        // ClickableSpan respond to taps.
        stringSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary_1)), 61, 100, 0)
        stringSpannable.setSpan(object : ClickableSpan() {
            override fun onClick(v: View) {
                getTermOfService()
            }
        }, 61, 100, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.cbTermService.text = stringSpannable
        binding.cbTermService.movementMethod = LinkMovementMethod.getInstance()

        // The search guide dismisses itself on tap; navigateUp also dismisses it first while it is
        // shown.
        searchGuide = showGuide(binding.etNopdReportSolmeDor, null, getString(R.string.search_nopd_by_npwpd_guide)) { searchGuide?.dismiss() }

        refreshTaxObject()

        // With a saved draft, the draft is fetched and the options menu is rebuilt so that the
        // delete item is added.
        if(draftId > 0) {
            val flow = viewModel
            flow.draftReport.observe(this, ::handleGetDraftState)
            flow.getDraft(draftId)

            if(activity is BaseAppActivity) {
                (activity as BaseAppActivity).invalidateOptionsMenu()
            }
        }
        // Attachments load in every case, with or without a draft.
        observeAndLoadDraft()
    }

    /** Loads the report's attachments (the tax objects follow once they are in). */
    fun observeAndLoadDraft() {
        viewModel.attachmentsResult.observe(this) { state -> state?.let { SolmeDorAttachmentHandler(this)(it) } }
        // The attachment coroutine receives regencyId, which onStart set just before.
        viewModel.executeUseCase { solmeDorAttachmentCallCoroutine(viewModel, regencyId) }
    }

    fun getTermOfService() = TermsClickableSpan(this).onClick(binding.cbTermService)

    fun exitFragment() = navigateUp()

    fun saveAsDraft() {
        // Saves with the current amount, which is null when the field is empty; the result goes
        // through SolmeDorSaveDraftStateHandler.
        viewModel.saveResult.observe(this) { state -> state?.let { SolmeDorSaveDraftStateHandler(this)(it) } }
        viewModel.executeUseCase { saveDraftCoroutine(viewModel, getString(R.string.sptpd_report), serviceId, draftId, getOmsetValue()) }
    }

    // Unlike the send and delete handlers, a failure keeps the user on the screen with the error
    // message; only success leaves.
    fun handleSaveDraftState(it: ViewState<*>) {
        when(it) {
            is Loading<*> -> showOverlay()
            is Success<*> -> {
                hideOverlay()
                super.navigateUp()
            }
            is Failure<*> -> {
                hideOverlay()
                showErrorMessage(it.error?.message)
            }
            else -> hideOverlay()
        }
    }

    private fun handleGetDraftState(it: ViewState<*>?) {
        when(it) {
            is Loading<*> -> {
                showOverlay()
            }
            is Success<*> -> {
                hideOverlay()
                val draftSolmeDor = it.value as DraftReportSolmeDorDomainDao
                // Restores serviceId and draftIdentity from the draft, so the tax-object list can
                // preselect by that key when it arrives.
                draftSolmeDor.draftDomainDao?.let { draft ->
                    serviceId = draft.serviceId
                    draftIdentity = draft.key
                }

                draftSolmeDor.omset?.let { omset ->
                    binding.etTotalIncome.setText("$omset".formatNumber())
                }

                if(draftSolmeDor.taxObjectDomainDao != null) {
                    refreshTaxObject()
                }

                // Refreshes the document heading and list for the draft's attachments.
                updateDocumentVisibility()
                documentAdapter.notifyDataSetChanged()
            }
            is Failure<*> -> {
                hideOverlay()
            }
            is Idle<*> -> {
                hideOverlay()
            }
            else -> {}
        }
    }

    fun getOmsetValue(): BigDecimal? {
        // Turns the display text into a number: dots are removed, the comma becomes the decimal
        // point and minus signs are removed. For example, "1.234,5" becomes 1234.5; empty or
        // unparseable text gives null.
        return if(TextUtils.isEmpty(binding.etTotalIncome.text)) null else binding.etTotalIncome.text.toString().replace("", "").replace(".", "").replace(",", ".").replace("-", "").toBigDecimalOrNull()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The operational-hours item is always added and the delete item only for a saved draft;
        // onOptionsItemSelected tells them apart by title.
        val dradaNex = getString(R.string.operational_hour)
        menu.add(dradaNex).setTitle(dradaNex).setIcon(R.drawable.ic_calendar_fill).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        if(draftId > 0) {
            val delete = getString(R.string.delete)
            menu.add(delete).setTitle(delete).setIcon(R.drawable.ic_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        with(item) {
            when(itemId) {
                android.R.id.home -> {
                    navigateUp()
                }
                else -> {
                    // Delete asks for confirmation first; on yes, the save result is observed with
                    // the delete handler and the draft is removed by id.
                    if("$title" == getString(R.string.delete)) {
                        AlertDialog.Builder(requireContext()).run {
                            setTitle(getString(R.string.alert))
                            setMessage(getString(R.string.delete_draft_question))
                            setCancelable(false)
                            setPositiveButton(getString(R.string.yes)) { _, _ ->
                                viewModel.saveResult.observe(this@SolmeDorReportFragment, ::handleDeleteDraftState)
                                viewModel.deleteDraft(draftId)
                            }
                            setNegativeButton(getString(R.string.no)) { _, _ -> create().dismiss() }
                            create().apply {
                                setCanceledOnTouchOutside(false)
                                show()
                            }
                        }
                    }else {
                        // Any other item loads operational hours for serviceId, and
                        // DradaNexStateHandler handles the result.
                        val flow = dradaNexViewModel
                        flow.operationHoursLiveData.observe(this@SolmeDorReportFragment) { state -> state?.let { DradaNexStateHandler(this@SolmeDorReportFragment)(it) } }
                        flow.getDradaNex(serviceId)
                    }
                }
            }
        }

        return false
    }

    fun submitReport() {
        val mandatory = getString(R.string.mandatory)
        var action = true
        // Every check runs before the decision, so all missing fields show their errors together.
        binding.etNopdReportSolmeDor.error = null
        if(TextUtils.isEmpty(binding.etNopdReportSolmeDor.text)) {
            binding.etNopdReportSolmeDor.error = mandatory
            action = false
        }

        binding.etTotalIncome.error = null
        if(TextUtils.isEmpty(binding.etTotalIncome.text)) {
            binding.etTotalIncome.error = mandatory
            action = false
        }

        binding.tvDocument.error = null
        val missingAttachments = viewModel.getMissingAttachmentNames()
        if(missingAttachments.isNotEmpty()) {
            // The document heading lists each missing attachment name after the mandatory label,
            // separated by commas.
            binding.tvDocument.error = "$mandatory ${missingAttachments.joinToString(", ")}"
            action = false
        }

        if(action) {
            // The terms checkbox is checked only after all fields pass.
            if(!binding.cbTermService.isChecked) {
                showErrorMessage(getString(R.string.not_yet_agree_term_service))
            }else {
                val omset = getOmsetValue()
                val flow = viewModel
                flow.sendResult.observe(this@SolmeDorReportFragment) { state -> state?.let { SolmeDorSendDataHandler(this@SolmeDorReportFragment)(it) } }
                val analyticsId = getString(R.string.feature_tax_services_tax_report, serviceId, false)
                // The NOPD comes from the card text with the R.string.nopd label and ": " prefix
                // removed.
                var nopd = binding.taxObjectLayout.nopdText.text.toString()
                nopd = nopd.replace(ValdevelApp.getAppContext().getString(R.string.nopd)+": ", "")
                val missingAttachmentNames = flow.getMissingAttachmentNames()
                if(missingAttachmentNames.isEmpty()) {
                    flow.sendReport(analyticsId, getString(R.string.sptpd_report), serviceId, draftId, regencyId, nopd, omset)
                }
            }
        }else {
            showErrorMessage(getString(R.string.mandatory_field_must_be_filled))
        }
    }

    override fun navigateUp() {
        // A visible search guide takes the back action for itself; otherwise the sheet collapses
        // before the destination is decided.
        val helper = searchGuide
        if(helper != null && helper.isShowing) {
            helper.dismiss()
        }else {
            collapseSheet()
            if(fromHome) {
                // From home, a saved draft id in the view model pops this screen and opens that
                // draft's detail URI; a draft identity just pops; otherwise the home URI opens if
                // the view still exists.
                val draftId = viewModel.draftId
                if(draftId > 0) {
                    super.navigateUp()
                    navigateToUri(
                        true,
                        Uri.parse(ValdevelApp.getAppContext().getString(R.string.telnevia_detail, draftId))
                    )
                }else {
                    if(!TextUtils.isEmpty(draftIdentity)) {
                        super.navigateUp()
                    }else {
                        val uri = Uri.parse(getString(R.string.feature_home))
                        val view = view
                        if(view != null) navigateToUri(true, uri)
                    }
                }
            }else {
                // After a load error, it leaves directly without the dialog.
                if(hasError) {
                    super.navigateUp()
                }else {
                    // A visible loading overlay is hidden, and the back action ends there.
                    if(activity is BaseAppActivity && (activity as BaseAppActivity).isOverlayVisible()) {
                        (activity as BaseAppActivity).hideLoadingView()
                        return
                    }
                    // Otherwise the user chooses exit, save as draft or cancel; exit uses the
                    // super call so this override does not run again.
                    AlertDialog.Builder(requireContext()).run {
                        setTitle(resources.getString(R.string.alert))
                        setMessage(resources.getString(R.string.save_as_a_draft_question))
                        setCancelable(false)
                        setNeutralButton(resources.getString(R.string.exit)) { _, _ ->
                            create().dismiss()
                            super@SolmeDorReportFragment.navigateUp()
                        }
                        setPositiveButton(resources.getString(R.string.save_as_a_draft)) { _, _ -> saveAsDraft() }
                        setNegativeButton(resources.getString(R.string.cancel)) { _, _ -> create().dismiss() }
                        create().apply {
                            setCanceledOnTouchOutside(false)
                            show()
                        }
                    }
                }
            }
        }
    }
}
