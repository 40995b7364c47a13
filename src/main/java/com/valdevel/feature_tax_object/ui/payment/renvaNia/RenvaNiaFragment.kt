/*
 * Runs a tax bill inquiry screen: it reads the parent type and pass values from the arguments,
 * sets up the search field for the tax category, and on search runs an inquiry use case through
 * RenvaNiaViewModel whose results fill the inquiryList shared with the RecyclerView adapter. For
 * the non-tax category it also loads tax objects through the activity-shared
 * SolmeDorReportViewModel so the field can suggest one, and the chosen object is read back from
 * solmeDorResultView by later searches and reports. Tapping a bill loads its detail and passes it
 * to setPaymentData with tax codes picked by category. Paid-off lookups go through searchInquiry,
 * and a main-thread Handler delays clearing stale results until typing pauses.
 */
package com.valdevel.feature_tax_object.ui.payment.renvaNia

import android.app.Dialog
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.protobuf.h1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.config.ServiceConfig
import app.helper.AutoCompleteHelper
import app.helper.DateFormatter
import app.keyboard.dismissKeyboard
import app.solmedor.report.solmeDorTaxObjectCallCoroutine
import prefs.PrefsStore as Prefs
import app.tax.ui.InquiryAdapter
import app.tax.ui.TaxObjectArrayAdapter
import app.galtanor.TaxObjectConstants
import app.fragment.callbacks.CommonStrings
import app.fragment.callbacks.Failure
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.feature_tax_object.R
import app.binding2.FragmentRenvaNiaBinding
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportViewModel
import com.valdevel.feature_tax_object.ui.solmeDor.cydaLia.CydaLiaViewModel
import com.valdevel.feature_tax_object.ui.payment.base.BasePaymentFragment

import java.util.Calendar

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import renvania.InquiriesStateHandler
import renvania.InquiryDetailCoroutine
import renvania.paidOffSolmeDorCoroutine
import renvania.paidOffPbbCoroutine
import renvania.taxInquiriesCoroutine
import renvania.TaxObjectStateHandler

/**
 * Also acts as the InquiryAdapter listener, so taps on a bill row arrive in onInquiryAction.
 */
class RenvaNiaFragment : BasePaymentFragment(R.layout.fragment_tax_inquiry),
    InquiryAdapter.InquiryListener {

    /**
     * Holds a copy of solmeDorViewModel.taxObjects for the suggestion adapter; submitSearch also
     * uses its size to decide whether the user has any non-tax objects.
     */
    private val taxObjects = ArrayList<TaxObjectDomainDao>()
    private lateinit var suggestionAdapter: TaxObjectArrayAdapter
    lateinit var inquiryAdapter: InquiryAdapter

    /**
     * Stays -1 when the argument is missing, and onFirstStart then navigates up instead of
     * building the screen.
     */
    var parentType = -1
    private var passId = -1
    private var passData: String? = null
    private var numberLabel: String? = null
    /**
     * Year appended to the typed number in searchInquiry; while null, searchInquiry does nothing
     * for non-tax-excluded categories, and it is reset to null after a success or a failure that
     * is not retried.
     */
    var inquiryYear: String? = null
    /**
     * Koin's sharedViewModel scopes this to the activity, so the selected tax object outlives this
     * fragment and is shared with other screens.
     */
    private val solmeDorViewModel: SolmeDorReportViewModel by sharedViewModel()
    val renvaNiaViewModel: RenvaNiaViewModel by viewModel()

    private val searchObjectViewModel: CydaLiaViewModel by viewModel()
    private var showAction = true
    val binding by FragmentAutoClearedValueBinding(FragmentRenvaNiaBinding::bind)

    /**
     * Bound to the main looper so the delayed reset can touch views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The reset most recently scheduled by the text watcher; kept so it can be cancelled on the
     * next keystroke and in onDestroyView.
     */
    private var pendingSearch: Runnable? = null

    override fun onInit() {
        parentType = requireArguments().getInt(getString(R.string.pass_parent), -1)
        passId = requireArguments().getInt(getString(R.string.pass_id), -1)
        passData = requireArguments().getString(getString(R.string.pass_data))
        showAction = requireArguments().getBoolean(getString(R.string.pass_action), true)
    }

    override fun onFirstStart() {
        if (parentType == -1) {
            navigateUp()
        } else {
            // The adapter gets the view model's own list, so clearing inquiryList and calling
            // notifyDataSetChanged is enough to empty the list on screen.
            inquiryAdapter = InquiryAdapter(this, renvaNiaViewModel.inquiryList)
            binding.rvBill.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.rvBill.adapter = inquiryAdapter
            numberLabel = getString(R.string.tax_number)
            binding.tvOpName.visibility = View.GONE
            // Default input type for the search field; the BPHTB and PBB branches replace it with
            // a numeric one.
            binding.etSearch.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            if (parentType == TaxObjectConstants.PARENT_NONTAX) {
                binding.tvOpName.visibility = View.VISIBLE
                numberLabel = getString(R.string.npwpd_desc)
                // The observer is registered before the load starts, so the tax objects it
                // delivers reach TaxObjectStateHandler.
                solmeDorViewModel.taxObjectsResult.observe(this) { state -> state?.let { TaxObjectStateHandler(this)(it) } }
                solmeDorViewModel.executeUseCase { solmeDorTaxObjectCallCoroutine(solmeDorViewModel, true) }
            } else if (parentType == TaxObjectConstants.PARENT_BPHTB) {
                numberLabel = getString(R.string.bphtb_number)
                binding.etSearch.inputType =
                    (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                            or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            } else if (parentType == TaxObjectConstants.PARENT_PBB) {
                // Caps PBB input at 18 characters, which together with the 18-character minimum in
                // submitSearch means a valid PBB number is exactly 18 long; BPHTB has no cap, so
                // 18 or more passes.
                binding.etSearch.filters = arrayOf(InputFilter.LengthFilter(18))
                binding.etSearch.inputType =
                    (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                            or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            }
            binding.tvSearchTitle.text = numberLabel
            // The hint joins the insert text and the category label, for example the insert word
            // followed by the tax number label.
            binding.etSearch.hint = "${getString(R.string.insert)} $numberLabel"
            AutoCompleteHelper().setUpAdapter(binding.etSearch, null)
        }

        // Set on every path, including when parentType is -1.
        binding.btnSearch.setOnClickListener {
            if (it.context != null) {
                it.dismissKeyboard()
            }
            submitSearch()
        }
    }

    override fun loadData() {
    }

    fun initAutoComplete() {
        taxObjects.clear()
        taxObjects.addAll(solmeDorViewModel.taxObjects)
        suggestionAdapter = TaxObjectArrayAdapter(requireContext(), taxObjects)
        binding.etSearch.threshold = 0
        binding.etSearch.setAdapter(suggestionAdapter)
        var defaultObject: String? = null
        if (!defaultObject.isNullOrEmpty()) {
            h1_2.L {
                taxObjects.forEach {
                    if ("${it.identitasObjekPajak}" == defaultObject) {
                        solmeDorViewModel.setSolmeDorResult(it)
                        fillSelectedObject()
                        binding.etSearch.dismissKeyboard()
                        return@L
                    }
                }
            }
        }
        // A picked suggestion is stored in the shared view model first, because fillSelectedObject
        // reads it back from solmeDorResultView.
        binding.etSearch.setOnItemClickListener { parent, _, position, _ ->
            val selectedObject = parent.getItemAtPosition(position)
            solmeDorViewModel.setSolmeDorResult(selectedObject as? TaxObjectDomainDao?)
            fillSelectedObject()
        }

        // Returning false lets the field handle the touch normally; the dropdown is only forced
        // open on finger-up and only when the adapter has items.
        binding.etSearch.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP
                && !binding.etSearch.adapter.isEmpty
            ) {
                view.requestFocus()
                binding.etSearch.showDropDown()
            }
            false
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each change cancels the previous reset and schedules a new one, so the reset runs
            // once, 1000 ms after the last change; setText in fillSelectedObject also lands here.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Cancel any pending reset
                pendingSearch?.let { handler.removeCallbacks(it) }

                // Reset the shown results once typing pauses
                val search = Runnable {
                    pendingSearch?.let { handler.removeCallbacks(it) }
                    // s is the text captured at the keystroke; the selection is dropped only if
                    // that text differs from the object's nomorIdentitasWp, so text set by
                    // fillSelectedObject keeps the selection while still clearing old bills.
                    val selectedObject = solmeDorViewModel.solmeDorResultView.value as TaxObjectDomainDao?
                    if (selectedObject != null && "${s}" != selectedObject.nomorIdentitasWp) {
                        solmeDorViewModel.setSolmeDorResult(null)
                        binding.tvOpName.visibility = View.GONE
                        binding.tvOpName.text = null
                    }
                    renvaNiaViewModel.inquiryList.clear()
                    binding.llTaxDetailTotalPayment.visibility = View.GONE
                    binding.tvTaxDetailTotalPayment.text = null
                    inquiryAdapter.notifyDataSetChanged()
                }
                pendingSearch = search

                // Schedule the reset to run after a delay of 1000ms
                handler.postDelayed(search, 1000)
            }
        })
    }

    /**
     * Shows the selected object's name and number, or clears both when nothing is selected; any
     * total shown before is hidden either way.
     */
    private fun fillSelectedObject() {
        val selectedObject = solmeDorViewModel.solmeDorResultView.value as TaxObjectDomainDao?
        binding.llTaxDetailTotalPayment.visibility = View.GONE
        binding.tvTaxDetailTotalPayment.text = null
        if (selectedObject == null) {
            binding.tvOpName.visibility = View.GONE
            binding.tvOpName.text = null
            // Clearing the text also fires the text watcher, which schedules another reset.
            binding.etSearch.text = null
        } else {
            binding.tvOpName.visibility = View.VISIBLE
            binding.tvOpName.text = getString(R.string.unpaid_bill) + " " + selectedObject.namaObjekPajak
            binding.etSearch.setText(selectedObject.nomorIdentitasWp)
        }
    }

    /**
     * Clears earlier results, validates the typed number and, if it passes, starts the inquiry use
     * case; only one failure branch applies, checked in order: empty, too short, then the non-tax
     * object check.
     */
    fun submitSearch() {
        renvaNiaViewModel.inquiryList.clear()
        binding.rvBill.visibility = View.GONE
        binding.llEmpty.visibility = View.GONE
        binding.llTaxDetailTotalPayment.visibility = View.GONE
        binding.tvTaxDetailTotalPayment.text = null
        val number = binding.etSearch.text
        // Minimum length is 5 for non-tax and 18 otherwise; for example, a 12-character PBB number
        // fails with a hint saying 18 digits are required.
        val length = if (parentType == TaxObjectConstants.PARENT_NONTAX) 5 else 18
        var validate = true
        binding.etSearch.error = null
        val hint = getString(R.string.must_contain_digit, numberLabel, "" + length)
        if (TextUtils.isEmpty(number)) {
            validate = false
            binding.etSearch.error = getString(R.string.mandatory)
        } else if (number.length < length) {
            validate = false
            binding.etSearch.error = hint
        } else if (parentType == TaxObjectConstants.PARENT_NONTAX && taxObjects.size <= 1) {
            validate = false
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(getString(R.string.question_pad_is_not_found))
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.add)) { _, _ ->
                openSolmeDorSearch()
            }
            builder.setNegativeButton(getString(R.string.close)) { dialog, _ ->
                dialog.dismiss()
            }
            val dialog: Dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

        // The current selection is read for every category and passed along with the trimmed
        // number.
        val selectedObject = solmeDorViewModel.solmeDorResultView.value as TaxObjectDomainDao?
        if (validate) {
            renvaNiaViewModel.inquiryListResult.observe(this, InquiriesStateHandler(this))
            renvaNiaViewModel.executeUseCase {
                taxInquiriesCoroutine(
                    renvaNiaViewModel,
                    parentType,
                    number.toString().trim(),
                    true,
                    selectedObject,
                    true
                )
            }
        }
    }

    /**
     * Uses the inquiry property held by the base class; nothing happens when it is null.
     */
    private fun showInquiryResult() {
        val inquiry = inquiry
        if (inquiry != null) {
            // Non-tax bills use the non-PBB billing code; all other categories use the general
            // billing code.
            val taxCodeBilling =
                if (parentType == TaxObjectConstants.PARENT_NONTAX) {
                    ServiceConfig.NON_PBB_BILLING_TAX_CODE
                } else {
                    ServiceConfig.BILLING_TAX_CODE
                }
            // A non-tax bill whose namaPajak contains the advertisement or groundwater label gets
            // its own payment code, other non-tax bills the non-PBB code, and the rest the general
            // payment code.
            val taxCodePayment =
                if (parentType == TaxObjectConstants.PARENT_NONTAX) {
                    val namaPajak = inquiry.namaPajak
                    if (namaPajak.contains(ServiceConfig.ADVERTISEMENT_LABEL)
                        || namaPajak.contains(ServiceConfig.GROUNDWATER_LABEL)
                    ) {
                        ServiceConfig.ADVERTISEMENT_OR_GROUNDWATER_PAYMENT_TAX_CODE
                    } else {
                        ServiceConfig.NON_PBB_PAYMENT_TAX_CODE
                    }
                } else {
                    ServiceConfig.PAYMENT_TAX_CODE
                }
            setPaymentData(
                inquiry,
                renvaNiaViewModel.inquiryList,
                taxCodeBilling,
                taxCodePayment
            )
        }
    }

    /**
     * Storing the tapped bill first means handleInquiry can still show it when the detail request
     * fails or returns Idle.
     */
    override fun onInquiryAction(inquiry: InquiryDomainDao) {
        this.inquiry = inquiry
        renvaNiaViewModel.inquiryResult.observe(this, this::handleInquiry)
        renvaNiaViewModel.executeUseCase(
            InquiryDetailCoroutine(
                renvaNiaViewModel,
                "$parentType",
                inquiry.nomorTagihan
            )
        )
    }

    /**
     * Cancels a pending reset so it cannot touch the binding after the view is gone.
     */
    override fun onDestroyView() {
        pendingSearch?.let { handler.removeCallbacks(it) }
        super.onDestroyView()
    }

    /**
     * Non-tax categories go to the report lookup; others look up a paid-off bill using the typed
     * number followed by inquiryYear.
     */
    fun searchInquiry() {
        if (parentType == TaxObjectConstants.PARENT_NONTAX) cydaLiaReport() else {
            inquiryYear?.let {
                val identityNumber =
                    binding.etSearch.text.toString().trim() + it
                // Old observers are removed first so only one handler reacts to
                // selectedInquiryResult.
                renvaNiaViewModel.selectedInquiryResult.removeObservers(this)
                renvaNiaViewModel.selectedInquiryResult.observe(this, this::handlePaidOffPbb)
                renvaNiaViewModel.executeUseCase {
                    paidOffPbbCoroutine(
                        renvaNiaViewModel,
                        parentType.toString(),
                        identityNumber
                    )
                }
            }
        }
    }

    /**
     * Does nothing unless a tax object has been selected in the shared view model.
     */
    private fun cydaLiaReport() {
        val selectedObject = solmeDorViewModel.solmeDorResultView.value as TaxObjectDomainDao?
        if (selectedObject != null) {
            renvaNiaViewModel.selectedInquiryResult.removeObservers(this)
            renvaNiaViewModel.selectedInquiryResult.observe(this, this::handlePaidOffSolmeDor)
            renvaNiaViewModel.executeUseCase {
                paidOffSolmeDorCoroutine(
                    renvaNiaViewModel,
                    selectedObject
                )
            }
        }
    }

    /**
     * Reads the stored area from preferences, turns it into a LocalGovtDomainDao, and uses its
     * kabupatenKotaId to build the URI of the non-PBB tax object search screen; navigation only
     * happens while the view exists.
     */
    private fun openSolmeDorSearch() {
        val areaCode = Prefs.getString("SELECTED_AREA")
        var localGovtDomainDao: LocalGovtDomainDao? = null
        if (!TextUtils.isEmpty(areaCode)) {
            try {
                localGovtDomainDao = ValdevelApp.db.deserialize(LocalGovtDomainDao::class.java, areaCode)
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
        }
        if (view != null) {
            navigateToUri(
                false,
                Uri.parse(
                    getString(
                        CommonStrings.feature_tax_object_search_taxobject_non_pbb,
                        "${localGovtDomainDao!!.kabupatenKotaId}",
                        TaxObjectConstants.TBS_BILLING_SERVICE_TYPE
                    )
                )
            )
        }
    }

    override fun onStart() {
        // A missing or empty stored value becomes an empty string before it is handed to the view
        // model.
        val number = Prefs.getString(CURRENT_PAGE_KEY).let { if (it.isNullOrEmpty()) "" else it }
        // These view model fields are set before super.onStart runs.
        renvaNiaViewModel.apply {
            identityNumber = number
            objectName = passData
            pageIndex = passId
        }
        super.onStart()
        val areaCode = Prefs.getString("SELECTED_AREA")
        var localGovtDomainDao: LocalGovtDomainDao? = null
        if (!TextUtils.isEmpty(areaCode)) {
            try {
                localGovtDomainDao = ValdevelApp.db.deserialize(LocalGovtDomainDao::class.java, areaCode)
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
        }
        // Without a readable stored area the screen navigates up; otherwise the toolbar shows
        // passData as its title.
        if (localGovtDomainDao != null) {
            showToolbarWithDefaults(passData, null, 0)
        } else {
            navigateUp()
        }

        if (showAction) {
            // Step 2 of the service request steps is shown only when the pass_action argument was
            // true or missing.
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
     * Handles the paid-off PBB lookup: Success clears the year and the shared selection and shows
     * the built paid bill view, Failure may retry once with the previous year, and Idle shows the
     * no-internet view.
     */
    private fun handlePaidOffPbb(uiState: ViewState<*>) {
        when (uiState) {
            is Loading -> showOverlay()
            is Success<*> -> {
                hideOverlay()
                inquiryYear = null
                val inquiry = uiState.value as InquiryDomainDao
                val container = buildPaidBillView(inquiry, null, false)
                if (container != null) {
                    solmeDorViewModel.setSolmeDorResult(null)
                    showInActivity(container)
                }
            }
            is Failure -> {
                hideOverlay()
                var showError = true
                if (parentType == TaxObjectConstants.PARENT_PBB) {
                    if (uiState.error?.message != null) {
                        // Retries only for PBB, when inquiryYear holds the current year and the
                        // message equals the not-found text; the retry sets the previous year, so
                        // a second not-found no longer matches, clears inquiryYear and shows the
                        // error, giving at most one retry.
                        if (inquiryYear.orEmpty().contains(
                                DateFormatter.formatTime(
                                    System.currentTimeMillis(),
                                    "yyyy"
                                )
                            ) &&
                            "${uiState.error?.message}" == getString(R.string.error_message_data_not_found)
                        ) {
                            // Nothing found for the current year, retry with the previous one
                            val calendar = Calendar.getInstance().also {
                                it.add(Calendar.YEAR, -1)
                                inquiryYear = DateFormatter.formatTime(it.timeInMillis, "yyyy")
                            }
                            searchInquiry()
                            showError = false
                        } else {
                            inquiryYear = null
                        }
                    }
                }
                // With no error message, the not-found text is shown instead.
                if (showError) {
                    val errorMessage =
                        uiState.error?.message ?: getString(R.string.error_message_data_not_found)
                    showErrorMessage(errorMessage)
                }
            }
            is Idle -> {
                hideOverlay()
                showNoInternet(null)
            }
        }
    }

    /**
     * Handles the non-tax report lookup the same way but builds the paid bill view with the
     * selected object.
     */
    private fun handlePaidOffSolmeDor(uiState: ViewState<*>) {
        when (uiState) {
            is Loading -> showOverlay()
            is Success<*> -> {
                hideOverlay()
                inquiryYear = null
                val inquiry = uiState.value as InquiryDomainDao
                val selectedObject = solmeDorViewModel.solmeDorResultView.value as TaxObjectDomainDao?
                val container = buildPaidBillView(inquiry, selectedObject, false)
                if (container != null) {
                    solmeDorViewModel.setSolmeDorResult(null)
                    showInActivity(container)
                }
            }
            is Failure -> {
                hideOverlay()
                val errorMessage: String =
                    uiState.error?.message ?: getString(R.string.error_message_data_not_found)
                // A non-tax not-found error adds the please-report text after the message.
                if (parentType == TaxObjectConstants.PARENT_NONTAX &&
                    "${uiState.error?.message}" == getString(R.string.error_message_data_not_found)
                ) {
                    showErrorMessage("$errorMessage, ${getString(R.string.please_report_sptpd)}")
                } else {
                    showErrorMessage(errorMessage)
                }
            }
            is Idle -> {
                hideOverlay()
                showNoInternet(null)
            }
        }
    }

    /**
     * Handles the bill detail request; Success replaces the stored inquiry, while Failure and Idle
     * show no error and fall back to the bill stored in onInquiryAction.
     */
    private fun handleInquiry(uiState: ViewState<*>) {
        when (uiState) {
            is Loading -> showOverlay()
            is Success<*> -> {
                hideOverlay()
                inquiry = uiState.value as InquiryDomainDao
                showInquiryResult()
            }
            is Failure -> {
                hideOverlay()
                showInquiryResult()
            }
            is Idle -> {
                hideOverlay()
                showInquiryResult()
            }
        }
    }
}
