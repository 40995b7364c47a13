/*
 * Shows the detail screen for one non-PBB tax object: it loads the object by the id passed in the
 * arguments, then its inquiries, and switches between a report list and an inquiry list depending
 * on whether that inquiry load succeeds. Tapping a report routes by its period and status to SPTPD
 * reporting, a waiting dialog, or an inquiry lookup that ends in setPaymentData. The owner can add
 * admins by email and remove them after a confirmation dialog. Each action first registers an
 * observer on a view-model result and then starts a use case, so the handler methods react to
 * Loading, Success, Failure and Idle states. Fields such as taxObject, report, the inherited
 * inquiry and adminUser carry context from a request to its handler.
 */
package com.valdevel.feature_tax_object.ui.solmeDor.detail

import app.tax.ui.AdminListAdapter
import app.tax.ui.InquiryAdapter
import app.tax.ui.TaxObjectAdapter
import app.tax.ui.TaxReportAdapter
import android.content.IntentFilter
import android.net.Uri
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.c_2
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.UiState as ViewState
import com.valdevel.component_notif.NotificationBroadcastReceiver
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import com.valdevel.domain_tax_quatatec.data.PengelolaUserPelaporanSolmeDorDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.domain_tax_quatatec.data.UserPelaporanSolmeDorDomainDao
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.databinding.FragmentTaxObjectBinding
import com.valdevel.feature_tax_object.ui.payment.base.BasePaymentFragment
import com.valdevel.feature_tax_object.ui.payment.renvaNia.DownloadRenvaNiaFragment
import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaViewModel
import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentViewModel
import com.google.android.play.core.assetpacks.p_2
import app.network.error.ErrorMessages
import app.config.ServiceConfig
import app.galtanor.TaxObjectConstants
import java.math.BigDecimal
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore
import com.valdevel.component_base_feature.R as BaseR
import common.R as CommonR
import feature.solmedor.RemoveAdminCoroutine
import feature.solmedor.RenvaNiaDetailCoroutine
import feature.solmedor.addAdminCoroutine
import feature.solmedor.loadCategoryCoroutine
import renvania.InquiryDetailCoroutine
import renvania.paidOffSolmeDorCoroutine
import renvania.taxInquiriesCoroutine

/**
 * Implements the report, admin and inquiry adapter listener interfaces, so taps on list rows
 * arrive in onReportAction, onDeleteRequested and onInquiryAction. The class is open, but those
 * overrides are final.
 */
open class SolmeDorFragment :
    BasePaymentFragment(R.layout.fragment_tax_object),
    NotificationBroadcastReceiver.Listener,
    TaxReportAdapter.TaxReportListener, AdminListAdapter.AdminActionListener,
    InquiryAdapter.InquiryListener
{
    // The three view models are resolved lazily through Koin, so each is created the first time it
    // is read.
    val solmeDorViewModel by viewModel<SolmeDorViewModel>()
    val taxPaymentViewModel by viewModel<TaxPaymentViewModel>()
    val renvaNiaViewModel by viewModel<RenvaNiaViewModel>()
    val binding by FragmentAutoClearedValueBinding(FragmentTaxObjectBinding::bind)

    // The object id read in onInit; if it is empty, onFirstStart leaves the screen instead of
    // loading.
    var passedId: String? = null
    // Set by the taxObjectResult Success branch in loadData(fresh). Several later methods
    // dereference it with !!, so they assume the object has already loaded.
    var taxObject: TaxObjectDomainDao? = null
    // Filled from userReportResult; it controls both the add-admin button and whether the admin
    // list can be shown.
    var isOwner = false
    // Holds the admin chosen for deletion between the confirmation dialog and handleDeleteAdmin;
    // it is cleared on No and after a successful removal.
    var adminUser: PengelolaUserPelaporanSolmeDorDomainDao? = null
    // The report row last tapped; observeInquiries and handleInquiry read its period, year and
    // status.
    var report: SolmeDorReportDomainDao? = null
    // Set when loading the tax object fails or there is no connection, so that navigateUp leaves
    // without asking for confirmation.
    var hasLoadError = false
    // Exists only between onResume and onPause, which register and unregister it.
    var notificationReceiver: NotificationBroadcastReceiver? = null
    lateinit var mainAdapter: TaxReportAdapter
    lateinit var adminAdapter: AdminListAdapter
    lateinit var inquiryAdapter: InquiryAdapter
    // True when the inquiry list loaded successfully. It selects the inquiry layout over the
    // report layout and, in checkInquiriesAndPay, whether to check existing bills before the
    // lookup.
    private var isMultiSelect = false
    // When true, onStart calls refreshData every time the fragment starts.
    var shouldReload = false

    companion object {
        /**
         * Prefix for the PrefsStore key under which navigateToDetail caches a tax object.
         */
        const val TAG = "NON_PBB_DETAIL"

        /**
         * Does nothing unless id is non-empty and fragment is non-null. A non-null dao is stored
         * as Gson JSON under buildTag(id) before navigating to the deep link formatted with id; a
         * null dao skips the caching but still navigates.
         */
        fun navigateToDetail(
            fragment: Fragment?,
            id: String?,
            dao: TaxObjectDomainDao?
        ) {
            if (!TextUtils.isEmpty(id) && fragment != null) {
                if (dao != null) {
                    val tag = buildTag(id!!)
                    PrefsStore.putString(tag, ValdevelApp.gson.toJson(dao))
                }

                val context = ValdevelApp.getAppContext()

                val uri = Uri.parse(
                    context.getString(
                      BaseR.string.feature_tax_object_detail_taxobject_non_pbb,
                        id
                    )
                )
                BaseFragment.navigateTo(fragment, uri)
            }
        }

        /**
         * For id "123" this returns "NON_PBB_DETAIL_123".
         */
        fun buildTag(id: String): String {
            return "${TAG}_$id"
        }
    }

    final override fun onReportAction(report: SolmeDorReportDomainDao) {
        // Clears the inherited inquiry so that a failed lookup in handleInquiry does not fall back
        // to an inquiry picked earlier.
        inquiry = null
        this.report = report

        val periode = report.periode
        val tahun = report.tahun
        // Moves the calendar back one month to get the previous period. Calendar.MONTH is
        // zero-based, so month + 1 is the 1-12 month number; in January the calendar rolls to
        // December of the prior year, giving MONTH 11, which matches a report with periode 12 and
        // that year.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -1)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)

        // Reports for the previous month may still be submitted; other periods may only be paid or
        // waited on. Statuses outside the listed ones do nothing in either branch.
        if (periode == month + 1 && tahun == year) {
            if (report.status == TaxObjectConstants.STATUS_NEW ||
                report.status == TaxObjectConstants.STATUS_DELETED
            ) {
                // New or deleted reports for the current period start the SPTPD reporting flow.
                handleSubmittedStatus()
            } else if (report.status == 0) {
                // Status 0 shows the verification-in-progress dialog.
                showWaitingDialog()
            } else if (report.status == TaxObjectConstants.STATUS_ACTIVE ||
                report.status == TaxObjectConstants.STATUS_APPROVED ||
                report.status == TaxObjectConstants.STATUS_CONFIRMED
            ) {
                checkInquiriesAndPay()
            }
        } else {
            // Only the previous month's SPTPD can still be reported
            if (report.status == TaxObjectConstants.STATUS_NEW ||
                report.status == TaxObjectConstants.STATUS_DELETED
            ) {
                // A new or deleted report for any other period cannot be filed any more, so only
                // an error is shown.
                showErrorMessage(getString(R.string.lapor_sptpd_out_of_date))
            } else if (report.status == 0) {
                showWaitingDialog()
            } else if (report.status == TaxObjectConstants.STATUS_ACTIVE ||
                report.status == TaxObjectConstants.STATUS_APPROVED ||
                report.status == TaxObjectConstants.STATUS_CONFIRMED
            ) {
                checkInquiriesAndPay()
            }
        }
    }

    // After a load failure the screen is left immediately; otherwise the user must confirm before
    // going back.
    final override fun navigateUp() {
        if (hasLoadError) {
            super.navigateUp()
        } else {
            showConfirmBack {
                super.navigateUp()
            }
        }
    }

    final override fun onInit() {
        // The argument key itself comes from a string resource, so the caller must have used the
        // same resource when building the arguments.
        passedId = requireArguments().getString(getString(R.string.pass_id))
    }

    final override fun onFirstStart() {
        // Each adapter is given the view model's list itself, so later loads only need
        // notifyDataSetChanged to display new content.
        mainAdapter = TaxReportAdapter(
            this,
            solmeDorViewModel.reports
        )
        val mainLayoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )
        binding.rvReport.layoutManager = mainLayoutManager
        binding.rvReport.adapter = mainAdapter

        inquiryAdapter = InquiryAdapter(
            this,
            renvaNiaViewModel.inquiryList,
            false
        )
        val inquiryLayoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )
        binding.rvInquiry.layoutManager = inquiryLayoutManager
        binding.rvInquiry.adapter = inquiryAdapter

        adminAdapter = AdminListAdapter(
            this,
            solmeDorViewModel.managers
        )
        val adminLayoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )
        binding.rvAdmin.layoutManager = adminLayoutManager
        binding.rvAdmin.adapter = adminAdapter
        // super.navigateUp bypasses this class's confirmation dialog, because there is nothing to
        // confirm without an id.
        if (TextUtils.isEmpty(passedId)) {
            super.navigateUp()
        } else {
            refreshData()
        }
        // Pull-to-refresh reruns the same cached-entry invalidation and reload as the reload
        // button.
        binding.swipeRefresh.setOnRefreshListener {
            refreshData()
        }
    }

    final override fun setupListeners() {
        binding.btnAddAdmin.setOnClickListener { v ->
            if (v.context != null) {
                c_2.j(v, ValdevelApp.Companion, v)
            }
            // Opens the add-admin form, hides the button that opened it and clears any earlier
            // email.
            binding.layoutAddAdmin.visibility = View.VISIBLE
            binding.btnAddAdmin.visibility = View.GONE
            binding.etEmail.setText(null)

            // The transparent toolbar is revealed only when hosted in a BaseActivity; a lookup
            // failure is caught and logged, so the form still opens.
            if (activity is BaseActivity) {
                try {
                    val toolbar = activity!!.findViewById<LinearLayout>(BaseR.id.ll_toolbar_transparent)
                    toolbar.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        binding.btnCancelAddAdmin.setOnClickListener { v ->
            if (v.context != null) {
                c_2.j(v, ValdevelApp.Companion, v)
            }
            // Cancelling restores the button and hides the form and the transparent toolbar.
            showDefaultView()
        }

        binding.layoutAddAdmin.setOnClickListener { v ->
            if (v.context != null) {
                c_2.j(v, ValdevelApp.Companion, v)
            }
        }

        binding.btnSubmitAdmin.setOnClickListener { v ->
            if (v.context != null) {
                c_2.j(v, ValdevelApp.Companion, v)
            }
            submitEmail()
        }

        binding.btnDownloadRecap.setOnClickListener { v ->
            if (v.context != null) {
                c_2.j(v, ValdevelApp.Companion, v)
            }
            // The recap opens only while its button is shown and at least one inquiry is loaded,
            // because setMultiSelect shows that button only for a non-empty inquiry list.
            val renvaNiaVisible = binding.btnDownloadRecap.visibility
            if (renvaNiaVisible == View.VISIBLE) {
                if (renvaNiaViewModel.inquiryList.size > 0) {
                    DownloadRenvaNiaFragment.openRecap(
                        this@SolmeDorFragment,
                        this@SolmeDorFragment.renvaNiaViewModel.inquiryList
                    )
                }
            }
        }

        binding.btnReload.setOnClickListener { v ->
            if (v.context != null) {
                c_2.j(v, ValdevelApp.Companion, v)
            }
            refreshData()
        }
    }

    // Runs only when the tax object has a non-empty identitasObjekPajak. The email must be
    // non-empty and match Patterns.EMAIL_ADDRESS; otherwise the field error is set and no request
    // is sent.
    fun submitEmail() {
        if (taxObject != null) {
            if (!TextUtils.isEmpty(taxObject!!.identitasObjekPajak)) {
                binding.etEmail.error = null

                //check email
                if (TextUtils.isEmpty(binding.etEmail.text)) {
                    binding.etEmail.error = getString(R.string.mandatory)
                    return
                } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.etEmail.text)
                        .matches()
                ) {
                    binding.etEmail.error = getString(R.string.wrong_format_email)
                    return
                }
                // Success closes the form and reloads the whole screen, so a new admin appears
                // through a fresh load. Idle is treated as having no connection and offers to
                // rerun submitEmail.
                solmeDorViewModel.loadingResult.observe(
                    this
                ) { state ->
                    when (state) {
                        is ViewState.Loading -> showOverlay()
                        is ViewState.Success -> {
                            hideOverlay()
                            showDefaultView()
                            refreshData()
                        }
                        is ViewState.Failure -> {
                            hideOverlay()
                            showThrowableError(state.error)
                        }
                        is ViewState.Idle -> {
                            hideOverlay()
                            showNoInternet { submitEmail() }
                        }
                        null -> Unit
                    }
                }
                // The identifier and the typed email are passed to addAdminCoroutine, and its
                // state arrives through the loadingResult observer above.
                val identitas = "" + taxObject!!.identitasObjekPajak
                val email = binding.etEmail.text.toString()
                solmeDorViewModel.executeUseCase { solmeDorViewModel.addAdminCoroutine(identitas, email) }
            }
        }
    }

    // Does nothing without a selected report. The detail lookup uses the report's period and year
    // with the passed object id, and its result goes to handleInquiry.
    fun observeInquiries() {
        if (report != null) {
            solmeDorViewModel.inquiryResult.observe(
                this,
                {
                val dataState = it!!

                handleInquiry(dataState)
            })
            val loader = RenvaNiaDetailCoroutine(report!!.periode, "" + passedId, report!!.tahun, solmeDorViewModel)
            solmeDorViewModel.executeUseCase { loader() }
        }
    }

    // In multi-select mode the report's bill number is rebuilt as nopd + tahun + a two-digit
    // month. For periode 3 the month part is "03", so the number is the nopd followed by the year
    // and "03". An empty inquiry list counts as new, and no selected report counts as not new.
    fun checkInquiriesAndPay() {
        if (isMultiSelect) {
            val inquiries = renvaNiaViewModel.inquiryList
            val hasNew: Boolean = if (inquiries.size == 0) {
                true
            } else if (report == null) {
                false
            } else {
                val periode = report!!.periode
                var month = "" + periode
                if (periode < 10) {
                    month = "0$periode"
                }
                val nomorTagihan = report!!.nopd + report!!.tahun + month

                inquiries.none {
                    "" + it.nomorTagihan == nomorTagihan &&
                            "" + it.noOp == report!!.nopd
                }
            }

            // When no loaded inquiry matches, a local inquiry with the report's month and year,
            // the object name and a zero net total is shown as a bill view in the activity, and no
            // lookup is made.
            if (hasNew) {
                val periode = report!!.periode
                var month = "" + periode
                if (periode < 10) {
                    month = "0$periode"
                }

                val inquiry = InquiryDomainDao().apply {
                    typeOp = TaxObjectConstants.TYPE_NON_PBB
                    bulanPajak = month
                    tahunPajak = "" + report!!.tahun
                    namaOp = taxObject!!.namaObjekPajak
                    totalTagihanNetto = BigDecimal.valueOf(0L)
                }
                val bill = buildPaidBillView(inquiry, taxObject, true)

                if (bill != null) {
                    showInActivity(bill)
                }
            } else {
                // When a matching bill already exists, or outside multi-select mode, the server
                // lookup decides whether payment can start.
                observeInquiries()
            }
        } else {
            observeInquiries()
        }
    }

    final override fun onNotificationReceived(action: String) {
        // Only verification and SPTPD-report broadcasts (compared ignoring case) trigger a reload,
        // and it is a fresh one that first clears the cached entries.
        if (action.equals(getString(R.string.verification), true) ||
            action.equals(getString(R.string.sptpd_report), true)
        ) {
            loadData(true)
        }
    }

    // Registers the observers for the report list and the user's reporting role. Success, Failure
    // and Idle all end in a list refresh, so the spinner never stays after any outcome.
    final override fun loadData() {
        solmeDorViewModel.reportsResult.observe(
            this,
            {
            when (it) {
                is ViewState.Loading -> {
                    binding.pbReport.visibility = View.VISIBLE
                    binding.rvReport.visibility = View.GONE
                    binding.layoutReportEmpty.visibility = View.GONE
                }

                is ViewState.Success -> {
                    hideOverlay()
                    refreshMainList()
                }

                is ViewState.Failure -> {
                    hideOverlay()
                    refreshMainList()
                }

                is ViewState.Idle -> {
                    hideOverlay()
                    refreshMainList()
                }
            }
        })

        solmeDorViewModel.userReportResult.observe(
            this,
            {
            when (it) {
                is ViewState.Loading -> {
                }

                is ViewState.Success -> {
                    hideOverlay()
                    val adminUserState = it

                    // The Success value is cast to UserPelaporanSolmeDorDomainDao, and its isOwner
                    // flag shows or hides the add-admin button before the admin list is refreshed.
                    isOwner = (adminUserState.value as UserPelaporanSolmeDorDomainDao).isOwner
                    binding.btnAddAdmin.visibility = if (isOwner) View.VISIBLE else View.GONE

                    refreshAdminList()
                }

                is ViewState.Failure -> {
                    hideOverlay()
                    // On failure isOwner keeps its previous value, so the admin list stays hidden
                    // unless ownership was set earlier.
                    refreshAdminList()
                }

                is ViewState.Idle -> {
                    hideOverlay()
                    refreshAdminList()
                }
            }
        })
    }

    // The observer is registered before the use case starts so its states reach handleReportSptpd,
    // which turns the returned value into the reporting deep link.
    fun handleSubmittedStatus() {
        solmeDorViewModel.kabupatenKotaIdResult.observe(
            this,
            ::handleReportSptpd
        )

        //check module dan init report
        solmeDorViewModel.executeUseCase { solmeDorViewModel.loadCategoryCoroutine() }
    }

    // Invalidates the PrefsStore entry keyed by p_2.c() and reloads without the fresh deletions.
    fun refreshData() {
        PrefsStore.invalidate(p_2.c())
        loadData(false)
    }

    // Hides both content layouts behind the loading layout until the tax object and then the
    // inquiry list arrive. With fresh true, the entries keyed by p_2.c() and p_2.h(areaId) are
    // deleted first.
    fun loadData(fresh: Boolean) {
        binding.layoutLoading.visibility = View.VISIBLE
        binding.layoutReport.visibility = View.GONE
        binding.layoutInquiry.visibility = View.GONE

        if (fresh) {
            val areaId = solmeDorViewModel.getSelectedAreaId()
            PrefsStore.delete(p_2.c())
            PrefsStore.delete(p_2.h(areaId))
        }

        solmeDorViewModel.taxObjectResult.observe(
            this,
            {
            if (it is ViewState.Loading) {
                // Clears the swipe indicator as soon as loading starts, because the overlay shows
                // progress instead.
                binding.swipeRefresh.isRefreshing = false
                showOverlay()
            } else if (it is ViewState.Success) {
                val dataState = it
                this@SolmeDorFragment.taxObject =
                    dataState.value as TaxObjectDomainDao?

                if (taxObject != null) {
                    val jenisPajak = "" + taxObject!!.kodeJenisPajak
                    // The two tax codes that need no report get no report menu; startPayment also
                    // uses them to choose the payment type.
                    if (jenisPajak == TaxObjectConstants.TAX_CODE_WITHOUT_REPORT_FIRST ||
                        jenisPajak == TaxObjectConstants.TAX_CODE_WITHOUT_REPORT_SECOND
                    ) {
                        binding.layoutReportMenu.visibility = View.GONE
                    } else {
                        binding.layoutReportMenu.visibility = View.VISIBLE
                    }
                    TaxObjectAdapter.bindCompact(
                        requireContext(),
                        taxObject!!,
                        binding.layoutTaxObject.taxRelativeLayout,
                        binding.layoutTaxObject.taxImage,
                        binding.layoutTaxObject.nopdText,
                        binding.layoutTaxObject.nameText,
                        binding.layoutTaxObject.npwpdText,
                        binding.layoutTaxObject.addressText,
                        binding.layoutTaxObject.statusText,
                        binding.layoutTaxObject.divider,
                        true
                    )
                }

                // Copies the property into a local val so it can be used as non-null inside the
                // use-case lambda.
                val taxObject = this@SolmeDorFragment.taxObject
                if (taxObject != null) {
                    renvaNiaViewModel.inquiryListResult.observe(
                        this
                    ) { state ->
                        if (state is ViewState.Loading) {
                            showOverlay()
                        } else {
                            hideOverlay()
                            // Any state other than Loading ends the load: Success switches to the
                            // inquiry layout, while Failure or Idle falls back to the report
                            // layout.
                            setMultiSelect(state is ViewState.Success)
                        }
                    }
                    renvaNiaViewModel.executeUseCase {
                        taxInquiriesCoroutine(
                            renvaNiaViewModel,
                            TaxObjectConstants.TYPE_NON_PBB,
                            "" + taxObject.nomorIdentitasWp,
                            false,
                            taxObject,
                            false
                        )
                    }
                }
            } else if (it is ViewState.Failure) {
                hideOverlay()
                // Marks the load as failed so that leaving the screen skips the back confirmation.
                hasLoadError = true
                val restError = it
                showThrowableError(restError.error)
            } else if (it is ViewState.Idle) {
                hideOverlay()
                hasLoadError = true
                showNoInternet {
                    refreshData()
                }
            }
        })

        // Starts the tax object request only after its observer is registered, so each state
        // reaches the branches above.
        solmeDorViewModel.callOpDetail("" + passedId)
    }

    // Hides the add-admin form and transparent toolbar and shows the add-admin button again.
    fun showDefaultView() {
        binding.layoutAddAdmin.visibility = View.GONE
        binding.btnAddAdmin.visibility = View.VISIBLE

        if (activity is BaseActivity) {
            val baseActivity = activity as BaseActivity
            baseActivity.hideTransparentToolbar()
        }
    }

    // The admin section is shown only to owners and only when at least one manager is loaded.
    fun refreshAdminList() {
        binding.layoutAdmin.visibility =
            if (isOwner && solmeDorViewModel.managers.size != 0) View.VISIBLE else View.GONE
        adminAdapter.notifyDataSetChanged()
    }

    // Hides every inquiry-related view first, so only the branch below decides what is shown.
    fun setMultiSelect(value: Boolean) {
        isMultiSelect = value

        binding.layoutLoading.visibility = View.GONE
        binding.btnDownloadRecap.visibility = View.GONE
        binding.layoutPaidBill.visibility = View.GONE
        binding.layoutPaidBillError.visibility = View.GONE
        binding.rvInquiry.visibility = View.GONE

        if (!isMultiSelect) {
            binding.layoutReport.visibility = View.VISIBLE
            binding.layoutInquiry.visibility = View.GONE
        } else {
            binding.layoutReport.visibility = View.GONE
            binding.layoutInquiry.visibility = View.VISIBLE
            binding.layoutReportInfo.visibility = View.GONE

            val paidBillsSize = renvaNiaViewModel.inquiryList.size
            // With no inquiries the paid-off bill is fetched instead and shown by
            // handlePaidOffSolmeDor; without a tax object nothing is fetched and the inquiry
            // layout stays empty.
            if (paidBillsSize == 0) {
                val taxObject = this.taxObject

                if (taxObject != null) {
                    renvaNiaViewModel.selectedInquiryResult.observe(
                        this,
                        ::handlePaidOffSolmeDor
                    )
                    renvaNiaViewModel.executeUseCase { paidOffSolmeDorCoroutine(renvaNiaViewModel, taxObject) }
                }
            } else {
                if (isMultiSelect) {
                    binding.btnDownloadRecap.visibility = View.VISIBLE
                }

                binding.rvInquiry.visibility = View.VISIBLE
                binding.layoutPaidBill.visibility = View.GONE
                binding.layoutPaidBillError.visibility = View.GONE
            }
            inquiryAdapter.notifyDataSetChanged()
        }
    }

    // Swaps the report list for the empty-state layout when no reports are loaded, and always
    // hides the progress bar.
    fun refreshMainList() {
        binding.pbReport.visibility = View.GONE
        binding.rvReport.visibility =
            if (solmeDorViewModel.reports.size == 0) View.GONE else View.VISIBLE
        binding.layoutReportEmpty.visibility =
            if (solmeDorViewModel.reports.size == 0) View.VISIBLE else View.GONE
        mainAdapter.notifyDataSetChanged()
    }

    final override fun onInquiryAction(inquiry: InquiryDomainDao) {
        // Keeps the tapped inquiry so that handleInquiry can still start payment with it if the
        // detail lookup fails.
        this.inquiry = inquiry
        renvaNiaViewModel.inquiryResult.observe(
            this,
            ::handleInquiry
        )

        // The lookup uses the non-PBB type and the inquiry's bill number; its result arrives in
        // handleInquiry.
        renvaNiaViewModel.executeUseCase(
            InquiryDetailCoroutine(
                renvaNiaViewModel,
                "" + TaxObjectConstants.TYPE_NON_PBB,
                inquiry.nomorTagihan
            )
        )
    }

    fun showWaitingDialog() {
        // Shows the waiting message with no retry action; the empty lambda only closes the dialog.
        showErrorWithRetry(
            R.drawable.img_action_waiting,
            getString(R.string.please_wait),
            getString(R.string.report_sptpd_verification_process_on_quatatec_this_period),
            null
        ) { }
    }

    // Does nothing unless onDeleteRequested set adminUser; the removal state arrives in
    // handleDeleteAdmin.
    fun deleteAdmin() {
        if (adminUser != null) {
            solmeDorViewModel.successResult.observe(
                this,
                ::handleDeleteAdmin
            )
            val remover = RemoveAdminCoroutine(solmeDorViewModel, adminUser!!.id)
            solmeDorViewModel.executeUseCase { remover() }
        }
    }

    // Stores the admin before showing a dialog that cannot be cancelled by back or by touching
    // outside, so it closes only through Yes, which deletes, or No, which clears adminUser.
    final override fun onDeleteRequested(admin: PengelolaUserPelaporanSolmeDorDomainDao) {
        adminUser = admin
        val name = admin.nama
        val taxObjectName = taxObject!!.namaObjekPajak

        // build dialog
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.alert))
        builder.setMessage(
            getString(
                R.string.remove_admin_question,
                name,
                taxObjectName
            )
        )
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.yes)) {
                dialog, _ ->
            dialog.dismiss()
            deleteAdmin()
        }

        // Negative Button
        builder.setNegativeButton(getString(R.string.no)) {
                dialog, _ ->
            dialog.dismiss()
            adminUser = null
        }

        // Show dialog
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    // A null inquiry leaves the stored inquiry null and starts nothing. The two no-report tax
    // codes pay with the advertisement or groundwater code; any other code pays with the non-PBB
    // code, together with the whole loaded inquiry list.
    fun startPayment(inquiry: InquiryDomainDao?) {
        this.inquiry = inquiry

        if (inquiry != null) {
            val jenisPajak = "" + taxObject!!.kodeJenisPajak
            val paymentType: String?
            if (jenisPajak != TaxObjectConstants.TAX_CODE_WITHOUT_REPORT_FIRST &&
                jenisPajak != TaxObjectConstants.TAX_CODE_WITHOUT_REPORT_SECOND
            ) {
                paymentType = ServiceConfig.NON_PBB_PAYMENT_TAX_CODE
            } else {
                paymentType = ServiceConfig.ADVERTISEMENT_OR_GROUNDWATER_PAYMENT_TAX_CODE
            }

            setPaymentData(
                this.inquiry,
                renvaNiaViewModel.inquiryList,
                ServiceConfig.NON_PBB_BILLING_TAX_CODE,
                paymentType
            )
        }
    }

    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
    // which is caught here and only logged.
    override fun onDestroyView() {
        try {
            if (notificationReceiver != null) {
                requireContext().unregisterReceiver(notificationReceiver)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        // Resolve the view models while the fragment is still attached
        solmeDorViewModel
        taxPaymentViewModel
        super.onDestroyView()
    }

    // Unregistering here and registering in onResume keeps notification broadcasts flowing only
    // while the fragment is resumed.
    override fun onPause() {
        notificationReceiver?.let { requireContext().unregisterReceiver(it) }
        notificationReceiver = null
        super.onPause()
    }

    // A new receiver is made on each resume, and it calls back into onNotificationReceived.
    override fun onResume() {
        super.onResume()
        notificationReceiver = NotificationBroadcastReceiver()
        notificationReceiver!!.listener = this
        requireContext().registerReceiver(
            notificationReceiver,
            IntentFilter(getString(R.string.notification_broadcast_receiver))
        )
    }

    // Sets the toolbar on each start, and reloads when shouldReload is set.
    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(
            getString(R.string.tax_object_management),
            null,
            BaseActivity.DEFAULT_TOOLBAR_STYLE
        )
        if (shouldReload) {
            refreshData()
        }
    }

    // On Success the value is read as a Number and converted to an Int, which fills the reporting
    // deep link together with passedId. Navigation is skipped if the view is already gone. Failure
    // and Idle let the user rerun handleSubmittedStatus.
    fun handleReportSptpd(dataState: ViewState<*>) {
        if (dataState is ViewState.Loading) {
            showOverlay()
        } else if (dataState is ViewState.Success) {
            hideOverlay()
            val status = (dataState.value as Number).toInt()

            if (view != null) {
                val uri = Uri.parse(
                    getString(
                      BaseR.string.feature_tax_services_tax_report_send_nopd,
                        status,
                        passedId
                    )
                )
                navigateToUri(true, uri)
            }
        } else if (dataState is ViewState.Failure) {
            hideOverlay()
            val restError = dataState
            showThrowableErrorWithRetry(
                restError.error
            ) {
                handleSubmittedStatus()
            }
        } else if (dataState is ViewState.Idle) {
            hideOverlay()
            showNoInternet {
                handleSubmittedStatus()
            }
        }
    }

    // Success replaces whatever the paid-bill container held with a single bill view built from
    // the returned inquiry, and hides the recap button.
    fun handlePaidOffSolmeDor(dataState: ViewState<*>) {
        when (dataState) {
            is ViewState.Loading -> {
                showOverlay()
            }
            is ViewState.Success -> {
                hideOverlay()
                val inquiry = dataState.value as InquiryDomainDao?
                binding.layoutPaidBill.removeAllViews()
                binding.btnDownloadRecap.visibility = View.GONE
                binding.layoutPaidBill.visibility = View.VISIBLE
                binding.layoutPaidBillError.visibility = View.GONE
                val bill = buildPaidBillView(inquiry, taxObject, false)

                if (bill != null) {
                    binding.layoutPaidBill.addView(bill)
                }
            }
            is ViewState.Failure -> {
                hideOverlay()
                binding.btnDownloadRecap.visibility = View.GONE
                binding.layoutPaidBill.visibility = View.GONE
                binding.layoutPaidBillError.visibility = View.VISIBLE

                // Starts from the data-not-found text. A server message replaces it, and if that
                // message is the data-not-found text, ", " and the please-report-SPTPD prompt are
                // added after it.
                var errorMessage = getString(R.string.error_message_data_not_found)
                val dataError = dataState
                if (dataError.error != null) {
                    val message = dataError.error!!.message
                    if (message != null) {
                        errorMessage = message
                        if ("" + message ==
                            getString(R.string.error_message_data_not_found)
                        ) {
                            errorMessage = "$message, ".plus(
                                getString(R.string.please_report_sptpd)
                            )
                        }
                    }
                }
                binding.ivPaidBillError.setImageResource(R.drawable.img_action_failed)
                binding.tvPaidBillError.text = errorMessage
            }
            is ViewState.Idle -> {
                hideOverlay()
                // No retry is given here; the user reloads by swiping or using the reload button.
                showNoInternet(null)
            }
        }
    }

    // On Success the admin's name and the object name are read before adminUser is cleared,
    // because the success text needs both. Failure and Idle offer to rerun deleteAdmin.
    fun handleDeleteAdmin(dataState: ViewState<*>) {
        if (dataState is ViewState.Loading) {
            showOverlay()
        } else if (dataState is ViewState.Success) {
            hideOverlay()
            val name = adminUser!!.nama
            val taxObjectName = taxObject!!.namaObjekPajak
            adminUser = null
            showSuccess(
                getString(R.string.remove_admin_success),
                getString(R.string.remove_admin_success_desc, name, taxObjectName)
            )
        } else if (dataState is ViewState.Failure) {
            hideOverlay()
            showThrowableErrorWithRetry(dataState.error) {
                deleteAdmin()
            }
        } else if (dataState is ViewState.Idle) {
            hideOverlay()
            showNoInternet {
                deleteAdmin()
            }
        }
    }

    // On Success the fetched inquiry replaces the stored one and payment starts with it.
    fun handleInquiry(dataState: ViewState<*>) {
        if (dataState is ViewState.Loading) {
            showOverlay()
        } else if (dataState is ViewState.Success) {
            hideOverlay()
            val inquiryState = dataState
            this.inquiry = inquiryState.value as InquiryDomainDao?
            startPayment(inquiry)
        } else if (dataState is ViewState.Failure) {
            hideOverlay()
            // An inquiry kept from onInquiryAction is still paid even when its detail lookup
            // fails.
            if (this.inquiry != null) {
                startPayment(inquiry)
            } else {
                val error = dataState.error
                if (error != null) {
                    val message =
                        "" + error.message
                    // The message is compared with known texts: a restricted ticket leaves the
                    // screen, data not found depends on the selected report, and any other error
                    // offers to reload the screen.
                    if (message == ValdevelApp.getAppContext()
                            .getString(CommonR.string.error_message_ticket_restricted)
                    ) {
                        super.navigateUp()
                    } else if (message == ErrorMessages.dataNotFound()) {
                        // For the previous-month report with status 0, a missing bill means
                        // verification is pending, so the waiting dialog is shown; other reports
                        // only get the error. Without a report the lookup can be retried.
                        if (report != null) {
                            val periode = report!!.periode
                            val tahun = report!!.tahun
                            val calendar = Calendar.getInstance()
                            calendar.add(Calendar.MONTH, -1)
                            val year = calendar.get(Calendar.YEAR)
                            val month = calendar.get(Calendar.MONTH)
                            if (periode == month + 1 && tahun == year) {
                                if (report!!.status == 0) {
                                    showWaitingDialog()
                                } else {
                                    showThrowableError(error)
                                }
                            } else {
                                showThrowableError(error)
                            }
                        } else {
                            showThrowableErrorWithRetry(
                                error
                            ) { observeInquiries() }
                        }
                    } else {
                        showThrowableErrorWithRetry(
                            error
                        ) { loadData(false) }
                    }
                }
            }
        } else if (dataState is ViewState.Idle) {
            // Idle means no connection, and the retry reloads the whole screen rather than
            // repeating the lookup.
            hideOverlay()
            showNoInternet { loadData(false) }
        }
    }
}
