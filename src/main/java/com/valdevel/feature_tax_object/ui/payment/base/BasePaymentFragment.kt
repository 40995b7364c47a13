/*
 * Shows one tax bill from the current inquiry and sends the user down one of three payment paths:
 * a region-specific QRIS deep link, an invoice URL fetched through TaxPaymentViewModel, or the
 * manual-payment screen. A caller hands over the inquiry, its list and the QRIS and payment module
 * codes through setPaymentData, and the CalviTro check result then reaches handleCheckCalviTro.
 * That method fills the bill layout, stores qrisUri and paymentMethod in fields and wires the pay
 * button. openPaymentMethod and navigateOrShowError later read those fields, so they hold only
 * until the next setPaymentData call. Printing and e-SPPT download both go through
 * checkStoragePermission, and onRequestPermissionsResult resumes either one from state kept in
 * fields.
 */
package com.valdevel.feature_tax_object.ui.payment.base

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.widget.NestedScrollView

import app.config.ServiceConfig.TAX_CODE_010209
import app.config.ServiceConfig.TAX_CODE_010211
import app.config.ServiceConfig.TAX_CODE_010214
import app.area.SelectedArea
import com.valdevel.component_base_feature.BaseAppFragment
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.core.utils.Utils
import com.valdevel.core.utils.clicksAnimation
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_tax_quatatec.data.InvoiceDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.feature_tax_object.BuildConfig
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.ui.payment.invoice.TaxInvoiceFragment
import com.valdevel.feature_tax_object.ui.payment.manualPayment.ManualPaymentFragment
import com.valdevel.feature_tax_object.ui.payment.paymentMethod.PaymentMethodFragment
import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentViewModel
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel
import com.valdevel.feature_utils.ui.localGovt.CalviTroViewModel
import app.helper.DateFormatter
import app.helper.FileList
import app.pbb.service.downloadEsppt
import app.helper.PermissionHelper
import helper.formatPrice
import kotlinx.coroutines.runBlocking
import app.payment.listeners.BphtbClickListener
import app.payment.listeners.PaymentRetryAction as InvoiceRetryAction
import app.payment.listeners.NikValidationClickListener
import app.payment.listeners.NopClickListener
import app.payment.listeners.NopdClickListener
import app.payment.listeners.PaymentRefreshAction
import app.payment.listeners.PaymentReloadAction
import app.payment.listeners.PaymentSubmitAction
import app.payment.listeners.PaymentUpdateAction
import app.payment.listeners.PeriodeCheckClickListener
import app.network.error.somethingWentWrongMessage
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore
import app.galtanor.ApiEndpoints
import app.galtanor.TaxObjectConstants
import java.io.IOException
import java.math.BigDecimal

/**
 * Base for the payment screens. setPaymentData triggers the area check, handleCheckCalviTro
 * renders the bill and decides which of QRIS, invoice or manual payment is offered. Subclasses
 * supply their layout through the constructor.
 */
open class BasePaymentFragment(private val layoutRes: Int) : BaseAppFragment() {

    private val calviTroViewModel: CalviTroViewModel by viewModel()
    private val taxPaymentViewModel: TaxPaymentViewModel by viewModel()
    /**
     * Obtained with sharedViewModel, so this instance is scoped to the host activity and can be
     * shared with other fragments there, unlike the two fragment-scoped view models above.
     */
    private val pbbServiceViewModel: PbbServiceViewModel by sharedViewModel()

    /**
     * Read only by loadPbbBill, which starts the e-SPPT download only when this value is non-empty
     * and an inquiry is set.
     */
    open var pbbNumber: String? = null
    /**
     * The bill being shown. When it is null, a successful CalviTro check only hides the overlay
     * and renders nothing, and loadTaxPaymentData dereferences it with !!, so it must be set
     * first.
     */
    internal var inquiry: InquiryDomainDao? = null
    /**
     * Holds its own copy of the caller's list, filled by setPaymentData. For Bank Bali PBB bills,
     * navigateOrShowError searches it from the end for an entry with the same tax year.
     */
    val inquiryList = ArrayList<InquiryDomainDao>()
    /**
     * Set only in handleCheckCalviTro, for a single-payment bill whose QRIS module is enabled and
     * whose total is at most 10,000,000. A null value means no QRIS route, and both the pay-button
     * visibility and openPaymentMethod branch on that.
     */
    internal var qrisUri: Uri? = null
    /**
     * Reset to PAYMENT_METHOD_NONE by setPaymentData and changed only by the payment-method rule
     * in handleCheckCalviTro. openPaymentMethod treats PAYMENT_METHOD_INVOICE as the invoice flow
     * and 0 as manual payment.
     */
    internal var paymentMethod = ApiEndpoints.PAYMENT_METHOD_NONE
    /**
     * Module code for QRIS. It must be non-empty and listed by isModuleEnabled before any QRIS URI
     * is built.
     */
    internal var qrisCode: String? = null
    /**
     * Module code for the invoice or manual method. The payment-method rule runs only when this
     * code is non-empty and enabled.
     */
    internal var paymentCode: String? = null
    /**
     * Null until setPaymentData runs. The whole payment section of the bill, including the pay
     * button, is set up only when this is true.
     */
    private var singlePayment: Boolean? = null

    /**
     * These four fields hold the last showPrintedBill arguments, so a print that first had to ask
     * for storage permission can be replayed from onRequestPermissionsResult.
     */
    private var printLayout: LinearLayout? = null
    private var printedAtView: TextView? = null
    private var printedInfo: String? = null
    private var optionalLayout: LinearLayout? = null
    /**
     * Request codes tell onRequestPermissionsResult which action to resume. They only need to
     * differ from each other and from any other request code the fragment uses.
     */
    private val printRequestCode: Int = 5235
    private val espptRequestCode: Int = 5236
    /**
     * Points into the most recently inflated bill layout. showEspptNikError does nothing while it
     * is null, which is the case before any bill has been rendered.
     */
    private var espptNikErrorView: TextView? = null

    /**
     * Final, so subclasses can change the layout only through the constructor argument.
     */
    final override fun getLayoutId(): Int {
        return layoutRes
    }

    /**
     * Left empty here. Because it is an override, it stays open and subclasses can supply their
     * own setup.
     */
    override fun onInit() {

    }

    override fun loadData() {

    }

    /**
     * Clears the invoice state held by taxPaymentViewModel before the base class tears down the
     * view.
     */
    override fun onDestroyView() {
        taxPaymentViewModel.killTaxInvoiceValue()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Counts every result that is not PERMISSION_GRANTED. The pending action resumes only when
        // that count is zero, so denying either storage permission cancels both print and
        // download.
        var deniedCount = 0
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                deniedCount++
            }
        }
        if (deniedCount == 0) {
            if (requestCode == printRequestCode) {
                // Replays the print only when showPrintedBill has stored a layout and non-empty
                // text. The replay goes through checkStoragePermission again inside
                // showPrintedBill.
                if (printLayout != null && !TextUtils.isEmpty(printedInfo)) {
                    showPrintedBill(printLayout!!, printedAtView!!, printedInfo!!, optionalLayout)
                }
            } else if (requestCode == espptRequestCode) {
                // loadPbbBill checks the permission again and still requires an inquiry and a
                // pbbNumber before it downloads anything.
                loadPbbBill()
            }
        }
    }

    /**
     * Also called at the end of setPaymentData, so every new bill triggers a fresh check.
     */
    fun loadCalviTro() {
        // The observer is attached before the check starts, so this call's result is rendered by
        // handleCheckCalviTro.
        calviTroViewModel.pendingState.observe(this, ::handleCheckCalviTro)
        calviTroViewModel.checkCalviTro()
    }

    /**
     * Maps the CalviTro check state onto the screen. Loading shows the overlay. Success renders
     * the bill from the inquiry field rather than from state.value, which is never read. Failure
     * offers a retry through PaymentSubmitAction, and Idle shows the no-internet view with
     * PaymentRefreshAction.
     */
    private fun handleCheckCalviTro(state: ViewState<*>) {
        when (state) {
            is Loading<*> -> {
                showOverlay()
            }
            is Success<*> -> {
                hideOverlay()
                inquiry?.also { dao ->
                    val parent =
                        LayoutInflater.from(context).inflate(R.layout.layout_tax_bill, null, true)
                    val content = parent.findViewById<NestedScrollView>(R.id.nv_detail)
                    content.visibility = View.VISIBLE
                    val notFound = parent.findViewById<TextView>(R.id.tv_not_found)
                    notFound.visibility = View.GONE
                    val type = parent.findViewById<TextView>(R.id.tv_tax_type)
                    val name = parent.findViewById<TextView>(R.id.tv_tax_detail_name)
                    val userIdTitle = parent.findViewById<TextView>(R.id.tv_tax_detail_op_type)
                    val userId = parent.findViewById<TextView>(R.id.tv_tax_detail_op_id)
                    val ops = parent.findViewById<LinearLayout>(R.id.ll_tax_detail_op_type2)
                    val opsTitle = parent.findViewById<TextView>(R.id.tv_tax_detail_op_type2)
                    val opsId = parent.findViewById<TextView>(R.id.tv_tax_detail_op_id2)
                    // The optional rows (second identifier, land, building, status, print header,
                    // download link, pay button, e-SPPT) start hidden here. Each type branch below
                    // turns on only the rows it fills.
                    ops.visibility = View.GONE
                    val address = parent.findViewById<TextView>(R.id.tv_tax_detail_address)
                    val land = parent.findViewById<LinearLayout>(R.id.ll_tax_detail_surface)
                    val landSurface = parent.findViewById<TextView>(R.id.tv_tax_detail_surface)
                    land.visibility = View.GONE
                    val building = parent.findViewById<LinearLayout>(R.id.ll_tax_detail_building)
                    val buildingSurface = parent.findViewById<TextView>(R.id.tv_tax_detail_building)
                    building.visibility = View.GONE
                    val period = parent.findViewById<TextView>(R.id.tv_tax_detail_periode_label)
                    val periodTime = parent.findViewById<TextView>(R.id.tv_tax_detail_periode)
                    val taxPayment = parent.findViewById<LinearLayout>(R.id.ll_tax_bill_number)
                    val taxPaymentTextView = parent.findViewById<TextView>(R.id.tv_tax_bill_number_text)
                    val taxPaymentNumber = parent.findViewById<TextView>(R.id.tv_tax_bill_number)
                    val unpaidTextView = parent.findViewById<TextView>(R.id.tv_unpaid_detail)
                    val billNumber = parent.findViewById<LinearLayout>(R.id.ll_tax_detail_bill_number)
                    val billNumberTextView = parent.findViewById<TextView>(R.id.tv_tax_detail_bill_number_text)
                    val billNumberValue = parent.findViewById<TextView>(R.id.tv_tax_detail_bill_number)
                    val tax = parent.findViewById<TextView>(R.id.tv_tax_detail_main)
                    val billStatus = parent.findViewById<LinearLayout>(R.id.ll_bill_status)
                    billStatus.visibility = View.GONE
                    val billStatusTitle = parent.findViewById<TextView>(R.id.tv_bill_status_title)
                    billStatusTitle.visibility = View.GONE
                    val billStatusValue = parent.findViewById<TextView>(R.id.tv_bill_status)
                    billStatusValue.visibility = View.GONE
                    val adminFee = parent.findViewById<TextView>(R.id.tv_tax_detail_admin_fee)
                    val penaltyFee = parent.findViewById<TextView>(R.id.tv_tax_detail_penalty_fee)
                    val serviceFee = parent.findViewById<TextView>(R.id.tv_tax_detail_service_fee)
                    val paymentValue =
                        parent.findViewById<TextView>(R.id.tv_tax_detail_total_payment)
                    val termService = parent.findViewById<TextView>(R.id.tv_tax_detail_term_service)
                    val dueDateAlert = parent.findViewById<TextView>(R.id.tv_due_date_alert)
                    val dueDategroup =
                        parent.findViewById<LinearLayout>(R.id.ll_tax_detail_due_date)
                    dueDategroup.visibility = View.VISIBLE
                    val dueDate = parent.findViewById<TextView>(R.id.tv_tax_detail_due_date)
                    val btnPayAll = parent.findViewById<LinearLayout>(R.id.ll_tax_pay)
                    val payAll = parent.findViewById<TextView>(R.id.btn_tax_pay)
                    val billList = parent.findViewById<LinearLayout>(R.id.ll_tax_detail)
                    val printHeader = parent.findViewById<LinearLayout>(R.id.ll_print_heaeder)
                    printHeader.visibility = View.GONE
                    val printedAt = parent.findViewById<TextView>(R.id.tv_printed_at)
                    val printedBy = parent.findViewById<TextView>(R.id.tv_printed_by)
                    // The print header names the app, so a screenshot of the bill carries its
                    // source.
                    printedBy.text = getString(R.string.printed_by, getString(R.string.app_name))
                    val print = parent.findViewById<TextView>(R.id.tv_download)
                    print.visibility = View.GONE
                    btnPayAll.visibility = View.GONE
                    val espptNumberLayout = parent.findViewById<View>(R.id.vw_esppt)
                    espptNumberLayout.visibility = View.GONE
                    val espptGroup = parent.findViewById<LinearLayout>(R.id.ll_esppt)
                    espptGroup.visibility = View.GONE
                    val espptNumber = parent.findViewById<EditText>(R.id.et_esppt_nik)
                    espptNikErrorView = parent.findViewById(R.id.tv_esppt_nik_error)
                    espptNikErrorView?.visibility = View.GONE
                    val espptButton = parent.findViewById<Button>(R.id.btn_esppt)
                    // A bill counts as found only when it has a non-empty namaOp and a non-null
                    // net total. Otherwise the else branch shows the not-found view and skips the
                    // payment section.
                    if (!TextUtils.isEmpty(dao.namaOp) && dao.totalTagihanNetto != null) {
                        userIdTitle.text = getString(R.string.nop)
                        // Any typeOp other than PBB or regional tax falls into the last branch and
                        // is labelled as BPHTB, using nomorTagihan as its identifier.
                        if (dao.typeOp == TaxObjectConstants.TYPE_PBB) {
                            period.text = getString(R.string.year)
                            // For PBB, noOp goes through formatNpwp, which adds separators to
                            // values of 18 or more characters and returns shorter ones unchanged.
                            userId.text = formatNpwp(dao.noOp)
                            land.visibility = View.VISIBLE
                            landSurface.text = "${dao.luasTanah.toString().formatPrice()} m\u00B2"
                            building.visibility = View.VISIBLE
                            buildingSurface.text =
                                "${dao.luasBangunan.toString().formatPrice()} m\u00B2"
                            print.visibility = View.VISIBLE
                            // Each type gets its own print listener, but all three receive the
                            // same print header, timestamp view and e-SPPT group.
                            print.setOnClickListener(
                                NopClickListener(
                                    clickIntervalView = print,
                                    fragment = this,
                                    layout = printHeader,
                                    title = printedAt,
                                    inquiry = dao,
                                    buttonLayout = espptGroup
                                )
                            )

                            // The NIK field and e-SPPT button appear only when module
                            // TAX_CODE_010214 is enabled. showPrintedBill restores this group
                            // after printing under the same check.
                            if (isModuleEnabled(TAX_CODE_010214)) {
                                espptNumberLayout.visibility = View.VISIBLE
                                espptGroup.visibility = View.VISIBLE
                                espptNumber.error = null
                                espptButton.setOnClickListener(
                                    NikValidationClickListener(
                                        clickIntervalView = espptButton,
                                        nikField = espptNumber,
                                        fragment = this
                                    )
                                )
                            }
                        } else if (dao.typeOp == TaxObjectConstants.TYPE_REGIONAL_TAX) {
                            userId.text = dao.noOp
                            userIdTitle.text = getString(R.string.nopd)
                            opsId.text = dao.npwpd
                            opsTitle.text = getString(R.string.npwpd)
                            ops.visibility = View.VISIBLE
                            print.visibility = View.VISIBLE
                            print.setOnClickListener(
                                NopdClickListener(
                                    clickIntervalView = print,
                                    fragment = this,
                                    layout = printHeader,
                                    title = printedAt,
                                    inquiry = dao,
                                    buttonLayout = espptGroup
                                )
                            )
                        } else {
                            userId.text = dao.nomorTagihan
                            type.text = getString(R.string.bphtb_detail)
                            userIdTitle.text = getString(R.string.bphtb_number)
                            period.text = getString(R.string.year)
                            unpaidTextView.text = getString(R.string.payment_detail)
                            taxPayment.visibility = View.GONE
                            print.visibility = View.VISIBLE
                            print.setOnClickListener(
                                BphtbClickListener(
                                    clickIntervalView = print,
                                    fragment = this,
                                    layout = printHeader,
                                    title = printedAt,
                                    inquiry = dao,
                                    buttonLayout = espptGroup
                                )
                            )
                        }

                        name.text = dao.namaOp
                        address.text = dao.alamatOp
                        // Shows month and year joined by a slash when both are present, or the
                        // year alone when only that is set. If neither is present, the period text
                        // keeps the layout's default.
                        if (!TextUtils.isEmpty(dao.bulanPajak) && !TextUtils.isEmpty(dao.tahunPajak)) {
                            periodTime.text = "${dao.bulanPajak}/${dao.tahunPajak}"
                        } else {
                            if (!TextUtils.isEmpty(dao.tahunPajak)) {
                                periodTime.text = dao.tahunPajak
                            }
                        }

                        taxPaymentNumber.text = dao.nomorTagihan
                        // The first number label starts hidden and is made visible again only in
                        // the VA branch below.
                        taxPaymentTextView.visibility = View.GONE
                        taxPaymentTextView.text = getString(R.string.bill_no)
                        billNumberTextView.text = getString(R.string.bill_number)
                        // Parses the selected-area JSON saved in PrefsStore. A missing value or a
                        // parse error gives null, so this path requires a stored, parseable area
                        // before the !! on kabupatenKotaId.
                        val selectedArea = PrefsStore.getString("SELECTED_AREA")
                        val localGovt: LocalGovtDomainDao? = if (!TextUtils.isEmpty(selectedArea)) {
                            try {
                                ValdevelApp.jsonParser.fromJson(
                                    LocalGovtDomainDao::class.java, selectedArea
                                ) as LocalGovtDomainDao?
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        } else {
                            null
                        }
                        val kabupatenKotaId = localGovt!!.kabupatenKotaId
                        // The regency id that selects VA labelling depends on the build flavor,
                        // with dev and demo using the same id.
                        val isVaBsg = if (BuildConfig.FLAVOR == "dev") {
                            kabupatenKotaId == 29
                        } else if (BuildConfig.FLAVOR == "demo") {
                            kabupatenKotaId == 29
                        } else {
                            kabupatenKotaId == 382
                        }
                        // For a matching regency, both number rows are relabelled with the VA
                        // names: the bill-number label becomes visible, and the bill-number row
                        // names the two banks.
                        if (isVaBsg) {
                            taxPaymentTextView.visibility = View.VISIBLE
                            taxPaymentTextView.text = "VA BSG"
                            billNumberTextView.text = "VA Mandiri / BCA"
                        }

                        billNumberValue.text = dao.billNumber
                        // The bill-number row is shown only when billNumber is non-empty.
                        if (dao.billNumber.isNullOrEmpty()) {
                            billNumber.visibility = View.GONE
                        } else {
                            billNumber.visibility = View.VISIBLE
                        }
                        // The tax line is the net total minus the penalty, and the payable line is
                        // the gross total minus the service charge. For example, net 150,000,
                        // penalty 10,000, gross 152,500 and service charge 2,500 show a tax of
                        // 140,000, a penalty of 10,000 and a total of 150,000. The !! requires
                        // totalTagihan to be present.
                        val totalTax = dao.totalTagihanNetto!! - dao.denda
                        val penalty = dao.denda
                        val totalFee = dao.totalServiceCharge
                        val totalValue = dao.totalTagihan!! - totalFee
                        val realFee = dao.totalServiceCharge
                        tax.text = "Rp  ${totalTax.toString().formatPrice()}"
                        adminFee.text = "Rp  ${realFee.toString().formatPrice()}"
                        serviceFee.text = "Rp  ${totalFee.toString().formatPrice()}"
                        penaltyFee.text = "Rp  ${penalty.toString().formatPrice()}"
                        paymentValue.text = "Rp  ${totalValue.toString().formatPrice()}"
                        // A timestamp with a "T" separator keeps only its date part. The date is
                        // then converted from yyyy-MM-dd to dd MMMM yyyy. With no due date, the
                        // whole due-date row is hidden.
                        if (!TextUtils.isEmpty(dao.tanggalJatuhTempo)) {
                            var temp = dao.tanggalJatuhTempo
                            if (temp!!.contains("T")) {
                                try {
                                    temp = temp.split("T")[0]
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            dueDate.text = DateFormatter.convertToOtherPatternDate(
                                temp, "yyyy-MM-dd", "dd MMMM yyyy"
                            )
                        } else {
                            dueDategroup.visibility = View.GONE
                        }
                        // These are the defaults for an empty or unrecognised status: black text,
                        // red-stroked background, no icon and null text. Matching is
                        // case-sensitive because ignoreCase is false.
                        var statusColor = R.color.black_2
                        var status: String? = null
                        var statusBg = R.drawable.shape_rounded_8_grey_1_stroke_red_1
                        var icon = 0
                        if (!TextUtils.isEmpty(dao.statusTagihan)) {
                            when {
                                dao.statusTagihan.equals(ApiEndpoints.STATUS_NOT_YET_PAID, false) -> {
                                    statusColor = R.color.red_2
                                    status = getString(R.string.not_yet_paid)
                                }
                                dao.statusTagihan.equals(ApiEndpoints.STATUS_PAYMENT_PROCESS, false) -> {
                                    statusColor = R.color.red_2
                                    status = getString(R.string.payment_process)
                                }
                                // Both paid states switch to green text, a check icon and a
                                // primary-coloured stroke, and hide the due-date row, since
                                // nothing is left to pay.
                                dao.statusTagihan.equals(ApiEndpoints.STATUS_PAID_OFF, false) -> {
                                    statusColor = R.color.green_2
                                    status = getString(R.string.paid_off)
                                    dueDategroup.visibility = View.GONE
                                    icon = R.drawable.ic_check_circle
                                    statusBg = R.drawable.shape_rounded_8_grey_1_stroke_primary_1
                                }
                                dao.statusTagihan.equals(ApiEndpoints.STATUS_PAYMENT_EXPIRED, false) -> {
                                    statusColor = R.color.red_2
                                    status = getString(R.string.payment_expired)
                                }
                                dao.statusTagihan.equals(ApiEndpoints.STATUS_PAID, false) -> {
                                    statusColor = R.color.green_2
                                    status = getString(R.string.paid)
                                    dueDategroup.visibility = View.GONE
                                    icon = R.drawable.ic_check_circle
                                    statusBg = R.drawable.shape_rounded_8_grey_1_stroke_primary_1
                                }
                            }
                        }
                        // The status row is shown for every found bill, even when no status
                        // matched and the text stays null.
                        billStatus.visibility = View.VISIBLE
                        billStatus.setBackgroundResource(statusBg)
                        billStatusTitle.visibility = View.VISIBLE
                        billStatusTitle.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), statusColor
                            )
                        )
                        billStatusValue.visibility = View.VISIBLE
                        billStatusValue.text = status
                        billStatusValue.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), statusColor
                            )
                        )
                        billStatusValue.setCompoundDrawablesWithIntrinsicBounds(
                            icon, 0, 0, 0
                        )
                    } else {
                        // The not-found view is shown on its own. The labelled return leaves the
                        // also block, so the payment section and the second showInActivity call
                        // never run for this bill.
                        content.visibility = View.GONE
                        notFound.visibility = View.VISIBLE
                        showInActivity(parent)
                        return@also
                    }

                    // Runs only when setPaymentData passed true. Otherwise the pay button keeps
                    // the GONE set earlier and no QRIS URI or payment method is chosen.
                    singlePayment?.also { isSinglePayment ->
                        if (isSinglePayment) {
                            val total = dao.totalTagihan
                            val paymentMethodId = dao.paymentMethod
                            val manualPaymentMethod = dao.manualPaymentMethod
                            val status = dao.statusTagihan

                            // QRIS requires an enabled QRIS module and a total of at most
                            // 10,000,000 in a BigDecimal comparison. A total of exactly 10,000,000
                            // still qualifies.
                            if (!TextUtils.isEmpty(qrisCode) && isModuleEnabled(qrisCode!!)) {
                                if (total!! <= BigDecimal.valueOf(10_000_000)) {
                                    var typeOp: Int
                                    // The first matching SelectedArea check picks the route. In
                                    // each branch, TAX_CODE_010209 maps to PBB, TAX_CODE_010211 to
                                    // BPHTB and any other code to regional tax. The inquiry is
                                    // saved as JSON under the region's PrefsStore key, and typeOp
                                    // is formatted into the region's invoice URI resource. A
                                    // bank's primary and secondary regions share the same key and
                                    // resource.
                                    qrisUri = when {
                                        SelectedArea.isNagariRegion() -> {
                                            typeOp = when {
                                                qrisCode.equals(
                                                    TAX_CODE_010209, false
                                                ) -> TaxObjectConstants.TYPE_PBB
                                                qrisCode.equals(
                                                    TAX_CODE_010211, false
                                                ) -> TaxObjectConstants.TYPE_BPHTB
                                                else -> {
                                                    TaxObjectConstants.TYPE_REGIONAL_TAX
                                                }
                                            }
                                            PrefsStore.putString(
                                                ValdevelApp.appContext.getString(
                                                    R.string.nagari_inquiry
                                                ), ValdevelApp.jsonParser.toJson(inquiry)
                                            )
                                            ValdevelApp.appContext.getString(
                                                R.string.feature_nagari_invoice,
                                                typeOp
                                            ).toUri()
                                        }
                                        SelectedArea.isNagariSecondaryRegion() -> {
                                            typeOp = when {
                                                qrisCode.equals(
                                                    TAX_CODE_010209, false
                                                ) -> TaxObjectConstants.TYPE_PBB
                                                qrisCode.equals(
                                                    TAX_CODE_010211, false
                                                ) -> TaxObjectConstants.TYPE_BPHTB
                                                else -> {
                                                    TaxObjectConstants.TYPE_REGIONAL_TAX
                                                }
                                            }

                                            PrefsStore.putString(
                                                ValdevelApp.appContext.getString(
                                                    R.string.nagari_inquiry
                                                ), ValdevelApp.jsonParser.toJson(inquiry)
                                            )
                                            ValdevelApp.appContext.getString(
                                                R.string.feature_nagari_invoice,
                                                typeOp
                                            ).toUri()
                                        }
                                        SelectedArea.isBankBaliRegion() -> {
                                            typeOp = when {
                                                qrisCode.equals(
                                                    TAX_CODE_010209, false
                                                ) -> TaxObjectConstants.TYPE_PBB
                                                qrisCode.equals(
                                                    TAX_CODE_010211, false
                                                ) -> TaxObjectConstants.TYPE_BPHTB
                                                else -> {
                                                    TaxObjectConstants.TYPE_REGIONAL_TAX
                                                }
                                            }
                                            PrefsStore.putString(
                                                ValdevelApp.appContext.getString(
                                                    R.string.bankbali_inquiry
                                                ), ValdevelApp.jsonParser.toJson(inquiry)
                                            )
                                            ValdevelApp.appContext.getString(
                                                R.string.feature_bankbali_invoice,
                                                typeOp
                                            ).toUri()
                                        }
                                        SelectedArea.isBankBaliSecondaryRegion() -> {
                                            typeOp = when {
                                                qrisCode.equals(
                                                    TAX_CODE_010209, false
                                                ) -> TaxObjectConstants.TYPE_PBB
                                                qrisCode.equals(
                                                    TAX_CODE_010211, false
                                                ) -> TaxObjectConstants.TYPE_BPHTB
                                                else -> {
                                                    TaxObjectConstants.TYPE_REGIONAL_TAX
                                                }
                                            }
                                            PrefsStore.putString(
                                                ValdevelApp.appContext.getString(
                                                    R.string.bankbali_inquiry
                                                ), ValdevelApp.jsonParser.toJson(inquiry)
                                            )
                                            ValdevelApp.appContext.getString(
                                                R.string.feature_bankbali_invoice,
                                                typeOp
                                            ).toUri()
                                        }
                                        SelectedArea.isBankLampungRegion() -> {
                                            typeOp = when {
                                                qrisCode.equals(
                                                    TAX_CODE_010209, false
                                                ) -> TaxObjectConstants.TYPE_PBB
                                                qrisCode.equals(
                                                    TAX_CODE_010211, false
                                                ) -> TaxObjectConstants.TYPE_BPHTB
                                                else -> {
                                                    TaxObjectConstants.TYPE_REGIONAL_TAX
                                                }
                                            }
                                            PrefsStore.putString(
                                                ValdevelApp.appContext.getString(
                                                    R.string.banklampung_inquiry
                                                ), ValdevelApp.jsonParser.toJson(inquiry)
                                            )
                                            ValdevelApp.appContext.getString(
                                                R.string.feature_banklampung_invoice,
                                                typeOp
                                            ).toUri()
                                        }
                                        SelectedArea.isIxneTecRegion() -> {
                                            typeOp = when {
                                                qrisCode.equals(
                                                    TAX_CODE_010209, false
                                                ) -> TaxObjectConstants.TYPE_PBB
                                                qrisCode.equals(
                                                    TAX_CODE_010211, false
                                                ) -> TaxObjectConstants.TYPE_BPHTB
                                                else -> {
                                                    TaxObjectConstants.TYPE_REGIONAL_TAX
                                                }
                                            }
                                            PrefsStore.putString(
                                                ValdevelApp.appContext.getString(
                                                    R.string.ixnetec_inquiry
                                                ), ValdevelApp.jsonParser.toJson(inquiry)
                                            )
                                            ValdevelApp.appContext.getString(
                                                R.string.feature_ixnetec_invoice,
                                                typeOp
                                            ).toUri()
                                        }
                                        SelectedArea.isIxneTecSecondaryRegion() -> {
                                            typeOp = when {
                                                qrisCode.equals(
                                                    TAX_CODE_010209, false
                                                ) -> TaxObjectConstants.TYPE_PBB
                                                qrisCode.equals(
                                                    TAX_CODE_010211, false
                                                ) -> TaxObjectConstants.TYPE_BPHTB
                                                else -> {
                                                    TaxObjectConstants.TYPE_REGIONAL_TAX
                                                }
                                            }
                                            PrefsStore.putString(
                                                ValdevelApp.appContext.getString(
                                                    R.string.ixnetec_inquiry
                                                ), ValdevelApp.jsonParser.toJson(inquiry)
                                            )
                                            ValdevelApp.appContext.getString(
                                                R.string.feature_ixnetec_invoice,
                                                typeOp
                                            ).toUri()
                                        }
                                        SelectedArea.isBankRiauKepriRegion() -> {
                                            typeOp = when {
                                                qrisCode.equals(
                                                    TAX_CODE_010209, false
                                                ) -> TaxObjectConstants.TYPE_PBB
                                                qrisCode.equals(
                                                    TAX_CODE_010211, false
                                                ) -> TaxObjectConstants.TYPE_BPHTB
                                                else -> {
                                                    TaxObjectConstants.TYPE_REGIONAL_TAX
                                                }
                                            }
                                            PrefsStore.putString(
                                                ValdevelApp.appContext.getString(
                                                    R.string.bankriaukepri_inquiry
                                                ), ValdevelApp.jsonParser.toJson(inquiry)
                                            )
                                            ValdevelApp.appContext.getString(
                                                R.string.feature_bankriaukepri_invoice,
                                                typeOp
                                            ).toUri()
                                        }
                                        else -> {
                                            // No named region matched, so the stored area's
                                            // regency id is compared with a flavor-specific id. A
                                            // match reuses the Riau Kepri key and URI.
                                            // getSelectedArea must be non-null here.
                                            val areaItem =
                                                SelectedArea.getSelectedArea()!!
                                            val isRiauKepri = if (BuildConfig.FLAVOR == "dev") {
                                                areaItem.kabupatenKotaId == 262
                                            } else if (BuildConfig.FLAVOR == "demo") {
                                                areaItem.kabupatenKotaId == 197
                                            } else {
                                                areaItem.kabupatenKotaId == 158
                                            }
                                            if (isRiauKepri) {
                                                typeOp = when {
                                                    qrisCode.equals(
                                                        TAX_CODE_010209, false
                                                    ) -> TaxObjectConstants.TYPE_PBB
                                                    qrisCode.equals(
                                                        TAX_CODE_010211, false
                                                    ) -> TaxObjectConstants.TYPE_BPHTB
                                                    else -> {
                                                        TaxObjectConstants.TYPE_REGIONAL_TAX
                                                    }
                                                }
                                                PrefsStore.putString(
                                                    ValdevelApp.appContext.getString(
                                                        R.string.bankriaukepri_inquiry
                                                    ), ValdevelApp.jsonParser.toJson(inquiry)
                                                )
                                                ValdevelApp.appContext.getString(
                                                    R.string.feature_bankriaukepri_invoice,
                                                    typeOp
                                                ).toUri()
                                            } else {
                                                // The Bank Jateng URI carries both the type and a
                                                // bill identifier: noOp for PBB, billNumber for the
                                                // others. No inquiry JSON is stored for this route.
                                                // Any other region gives null, so no QRIS route is
                                                // offered.
                                                if (SelectedArea.isBankJatengRegion()) {
                                                    inquiry?.let { item ->
                                                        var billNumObject = item.billNumber
                                                        when {
                                                            qrisCode.equals(
                                                                TAX_CODE_010209, false
                                                            ) -> {
                                                                typeOp = TaxObjectConstants.TYPE_PBB
                                                                billNumObject = inquiry!!.noOp
                                                            }
                                                            qrisCode.equals(
                                                                TAX_CODE_010211, false
                                                            ) -> typeOp = TaxObjectConstants.TYPE_BPHTB
                                                            else -> {
                                                                typeOp =
                                                                    TaxObjectConstants.TYPE_REGIONAL_TAX
                                                            }
                                                        }
                                                        ValdevelApp.appContext.getString(
                                                            R.string.feature_bankjateng_qris,
                                                            typeOp, billNumObject
                                                        ).toUri()
                                                    }
                                                } else {
                                                    null
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Invoice is chosen when the total is at least 10,000 and the bill
                            // names the invoice method. Manual payment (0) is chosen when the
                            // bill's method is 0 and a manual method is given. Otherwise the value
                            // is unchanged, which is PAYMENT_METHOD_NONE after setPaymentData. For
                            // example, a 9,000 total with the invoice method keeps NONE.
                            if (!TextUtils.isEmpty(paymentCode) && isModuleEnabled(paymentCode!!)) {
                                paymentMethod = if (total!! >= BigDecimal.valueOf(10000) && paymentMethodId == ApiEndpoints.PAYMENT_METHOD_INVOICE) ApiEndpoints.PAYMENT_METHOD_INVOICE
                                else if (paymentMethodId == 0 && !TextUtils.isEmpty(
                                        manualPaymentMethod
                                    )
                                ) 0
                                else {
                                    paymentMethod
                                }
                            }

                            // The pay button is hidden for paid or paid-off bills, and when
                            // neither a payment method above NONE nor a QRIS URI is available,
                            // since tapping it would have nowhere to go.
                            btnPayAll.visibility = if (status.equals(ApiEndpoints.STATUS_PAID_OFF, false) ||
                                status.equals(ApiEndpoints.STATUS_PAID, false) ||
                                (paymentMethod <= ApiEndpoints.PAYMENT_METHOD_NONE && qrisUri == null)
                            ) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                            // The "" + prefix turns a null status into the text "null", so the
                            // listener always receives a non-null String.
                            payAll.setOnClickListener(
                                PeriodeCheckClickListener(
                                    payAll,
                                    "" + status,
                                    this,
                                )
                            )
                        }
                    }

                    // Only found bills reach this call, whether or not the payment section ran.
                    showInActivity(parent)
                }
            }
            is Failure<*> -> {
                hideOverlay()
                // Both retry actions receive this fragment, so they can act on the same bill
                // state.
                showThrowableErrorWithRetry(state.error, PaymentSubmitAction(this))
            }
            is Idle<*> -> {
                hideOverlay()
                showNoInternet(PaymentRefreshAction(this))
            }
        }
    }

    /**
     * Requires both a stored area and an inquiry, because each is dereferenced with !!. The
     * observer is attached before callTaxInvoice, so the result reaches handleInvoice.
     */
    fun loadTaxPaymentData() {
        val selectedArea = PrefsStore.getString("SELECTED_AREA")
        val localGovt: LocalGovtDomainDao? = if (!TextUtils.isEmpty(selectedArea)) {
            try {
                ValdevelApp.jsonParser.fromJson(
                    LocalGovtDomainDao::class.java, selectedArea
                ) as LocalGovtDomainDao?
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        val id = localGovt!!.kabupatenKotaId
        taxPaymentViewModel.invoiceResult.observe(this, ::handleInvoice)
        taxPaymentViewModel.callTaxInvoice(id, inquiry!!)
    }

    /**
     * The Success value must be an InvoiceDomainDao. A non-empty invoiceUrl is handed to
     * TaxInvoiceFragment through its static setter before navigation, and that happens only while
     * this fragment still has a view. An empty URL is shown as a data-not-found error with
     * InvoiceRetryAction.
     */
    private fun handleInvoice(state: ViewState<*>) {
        when (state) {
            is Loading<*> -> {
                showOverlay()
            }
            is Success<*> -> {
                hideOverlay()
                val url = (state.value as InvoiceDomainDao).invoiceUrl
                if (!TextUtils.isEmpty(url)) {
                    view?.also {
                        TaxInvoiceFragment.setInvoiceUrl(url!!)
                        navigateTo(this, ValdevelApp.appContext.getString(R.string.feature_tax_payment_tax_payment_invoice)
                            .toUri())
                    }
                } else {
                    showThrowableErrorWithRetry(
                        Throwable(
                            getString(
                                R.string.error_message_data_not_found
                            )
                        ), InvoiceRetryAction(this)
                    )
                }
            }
            is Failure<*> -> {
                hideOverlay()
                showThrowableErrorWithRetry(state.error, PaymentReloadAction(this))
            }
            is Idle<*> -> {
                hideOverlay()
                showNoInternet(PaymentUpdateAction(this))
            }
        }
    }

    /**
     * The inquiry goes to ManualPaymentFragment through a static setter before the deep link
     * opens, so it must be set first.
     */
    fun openManualPayment() {
        ManualPaymentFragment.setInquiryDetail(inquiry)
        navigateTo(this, ValdevelApp.appContext.getString(R.string.feature_tax_manual_payment)
            .toUri())
    }

    /**
     * Checks region rules before opening qrisUri. A non-empty errorMessage means a toast is shown
     * instead of navigation. Regions other than Bank Bali and Bank Jateng have no check.
     */
    fun navigateOrShowError() {
        var errorMessage: String? = null
        inquiry?.also { dao ->
            if (SelectedArea.isBankBaliRegion() || SelectedArea.isBankBaliSecondaryRegion()) {
                if (dao.typeOp == TaxObjectConstants.TYPE_PBB) {
                    // Walks the list backwards to find the last entry with the same tax year.
                    // Years are compared as template strings, so two null years match as "null".
                    val reverse = inquiryList.listIterator(inquiryList.size)
                    var selected: InquiryDomainDao? = null
                    while (reverse.hasPrevious()) {
                        val item = reverse.previous()
                        if ("${item.tahunPajak}" == "${dao.tahunPajak}") {
                            selected = item
                            break
                        }
                    }
                    if (selected == null) {
                        errorMessage = getString(R.string.error_message_something_went_wrong)
                    } else {
                        // The bill must be the final entry in the list. For example, in a
                        // three-entry list, a match found at index 1 gives the not-in-range
                        // message, while a match at index 2 passes.
                        if (inquiryList.indexOf(selected) != inquiryList.size - 1) {
                            errorMessage = getString(R.string.bali_qris_pbb_not_in_range)
                        }
                    }
                }
            } else if (SelectedArea.isBankJatengRegion()) {
                if (TextUtils.isEmpty(dao.tahunPajak)) {
                    errorMessage = getString(R.string.error_message_something_went_wrong)
                } else {
                    // For Bank Jateng, the tax year must equal the current year from
                    // DateFormatter.today("yyyy"). An empty year gets the generic error.
                    if ("${dao.tahunPajak}" != DateFormatter.today("yyyy")) {
                        errorMessage = getString(R.string.jateng_qris_pbb_not_in_range)
                    }
                }
            }
        }

        if (TextUtils.isEmpty(errorMessage)) {
            // Nothing happens when no QRIS URI was built, even though validation passed.
            qrisUri?.let { navigateTo(this, it) }
        } else {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * If a QRIS URI exists and paymentMethod is 0 or more, the method chooser opens with all bill
     * data. If a QRIS URI exists with a lower method, validation runs and the QRIS route opens
     * directly. Without a QRIS URI, the invoice or manual flow starts from paymentMethod alone.
     */
    fun openPaymentMethod() {
        qrisUri?.also { uri ->
            if (paymentMethod >= 0) {
                PaymentMethodFragment.setPaymentData(
                    inquiry, inquiryList, paymentCode, paymentMethod, qrisCode, uri.toString()
                )
                navigateTo(this, ValdevelApp.appContext.getString(R.string.feature_tax_payment_method)
                    .toUri())
            } else {
                navigateOrShowError()
            }
        } ?: kotlin.run {
            if (paymentMethod > ApiEndpoints.PAYMENT_METHOD_NONE) {
                if (paymentMethod == ApiEndpoints.PAYMENT_METHOD_INVOICE) {
                    loadTaxPaymentData()
                } else if (paymentMethod == 0) {
                    openManualPayment()
                }
            }
        }
    }

    /**
     * Asks for confirmation before paying. Continue runs navigateOrShowError, and the dialog
     * cannot be dismissed by back or an outside touch. It does nothing when the fragment is not
     * attached.
     */
    fun showDueDateDialog() {
        val context = context
        context?.also {
            val dialog = AlertDialog.Builder(it)
            dialog.setTitle(it.getString(R.string.alert))
            dialog.setMessage(it.getString(R.string.question_due_date_payment_desc))
            dialog.setCancelable(false)
            dialog.setPositiveButton(it.getString(R.string.continue_)) { _, _ ->
                navigateOrShowError()
            }
            dialog.setNegativeButton(it.getString(R.string.cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            dialog.create().also { alert ->
                alert.setCanceledOnTouchOutside(false)
                alert.show()
            }
        }
    }

    /**
     * If the permission check fails, the download waits for onRequestPermissionsResult, which
     * calls this method again with espptRequestCode.
     */
    fun loadPbbBill() {
        if (checkStoragePermission(espptRequestCode)) {
            if (inquiry != null && !TextUtils.isEmpty(pbbNumber)) {
                // The download result arrives through errorState of the activity-shared view model
                // and is handled by handleDownloadEsppt.
                pbbServiceViewModel.errorState.observe(this, ::handleDownloadEsppt)
                downloadEsppt(pbbServiceViewModel, inquiry!!, pbbNumber!!)
            }
        }
    }

    /**
     * Loading clears any earlier NIK error. Success expects a file path String; the "" + prefix
     * turns null into "null" before the file is opened. Failure and Idle report through the NIK
     * error view rather than a dialog.
     */
    private fun handleDownloadEsppt(state: ViewState<*>) {
        when (state) {
            is Loading<*> -> {
                showOverlay()
                showEspptNikError(null)
            }
            is Success<*> -> {
                hideOverlay()
                val filePath = state.value as String?
                Toast.makeText(context, getString(R.string.download_complete), Toast.LENGTH_LONG)
                    .show()
                FileList.openWith(
                    requireContext(),
                    "" + filePath,
                    getString(R.string.download_complete)
                )
            }
            is Failure<*> -> {
                hideOverlay()
                var message = getString(R.string.download_failed)
                state.error?.message?.also { errorMessage ->
                    // the generic fallback text is replaced by the download-failed message
                    if (errorMessage != somethingWentWrongMessage()) {
                        message = errorMessage
                    }
                }
                showEspptNikError(message)
            }
            is Idle<*> -> {
                hideOverlay()
                showEspptNikError(getString(R.string.error_message_no_internet))
            }
        }
    }

    /**
     * Callers continue only when this returns true. The request code is what
     * onRequestPermissionsResult later receives, so it tells the fragment which action to resume.
     */
    fun checkStoragePermission(requestCode: Int): Boolean {
        val permissionHelper = PermissionHelper(requireContext())
        val permissions = ArrayList<String>()
        permissions.add("Read External Storage")
        permissions.add("Write External Storage")
        return permissionHelper.checkPermissions(this, permissions, requestCode)
    }

    /**
     * Always hides and clears the view first. A null or empty message therefore removes any
     * earlier error, and only a non-empty one is shown.
     */
    fun showEspptNikError(message: String?) {
        espptNikErrorView?.also {
            it.visibility = View.GONE
            it.text = null
            if (!TextUtils.isEmpty(message)) {
                it.visibility = View.VISIBLE
                it.text = message
            }
        }
    }

    /**
     * The arguments are saved first so a permission grant can replay this call. While printing,
     * the header is stamped with the current time and shown, and the optional group is hidden. The
     * screenshot is taken 1000 ms later on the main looper, which gives the layout time to redraw
     * with the header visible.
     */
    fun showPrintedBill(
        layout: LinearLayout, view: TextView, info: String, group: LinearLayout?
    ) {
        this.printLayout = layout
        this.printedAtView = view
        this.printedInfo = info
        this.optionalLayout = group
        if (checkStoragePermission(printRequestCode)) {
            try {
                printedAtView?.text = getString(
                    R.string.printed_at, DateFormatter.today("dd-MMMM-yyyy HH:mm:ss")
                )
                printLayout?.visibility = View.VISIBLE
                optionalLayout?.visibility = View.GONE
                showOverlay()
                Handler(Looper.getMainLooper()).postDelayed({
                    context?.also { safeContext ->
                        printLayout?.also { safeLayout ->
                            Utils.takeScreenshot(
                                safeContext, safeLayout, info
                            ) { results ->
                                safeLayout.visibility = View.GONE
                                // After the screenshot, the header is hidden again. The optional
                                // group comes back only when TAX_CODE_010214 is enabled, matching
                                // how handleCheckCalviTro first showed it.
                                optionalLayout?.also { s ->
                                    if (isModuleEnabled(TAX_CODE_010214)) {
                                        s.visibility = View.VISIBLE
                                    }
                                }
                                hideOverlay()
                                // Clearing this view reference after each completed print means a
                                // later print needs fresh arguments from showPrintedBill.
                                printedAtView = null
                            }
                        }
                    }
                }, 1000)
            } catch (e: IOException) {
                hideOverlay()
                printLayout?.visibility = View.GONE
                optionalLayout?.also { s ->
                    if (isModuleEnabled(TAX_CODE_010214)) {
                        s.visibility = View.VISIBLE
                    }
                }
                e.printStackTrace()
            }
        } else {
            // Without permission, the header stays hidden and the optional group is restored, so
            // the bill looks unchanged until the permission result arrives.
            printLayout?.visibility = View.GONE
            optionalLayout?.also { s ->
                if (isModuleEnabled(TAX_CODE_010214)) {
                    s.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The fields are assigned before loadCalviTro because handleCheckCalviTro reads inquiry,
     * qrisCode, paymentCode and singlePayment when the result arrives. isSinglePayment defaults to
     * true.
     */
    fun setPaymentData(
        inquiry: InquiryDomainDao?,
        list: ArrayList<InquiryDomainDao>,
        qrisCode: String?,
        paymentCode: String?,
        isSinglePayment: Boolean = true
    ) {
        // Clears the QRIS link and payment method so choices from a previous bill do not carry
        // over. The list is copied into inquiryList, so later changes to the caller's list leave
        // it untouched. loadCalviTro then renders the bill.
        qrisUri = null
        paymentMethod = ApiEndpoints.PAYMENT_METHOD_NONE
        this.inquiry = inquiry
        inquiryList.clear()
        inquiryList.addAll(list)
        this.qrisCode = qrisCode
        this.paymentCode = paymentCode
        singlePayment = isSinglePayment
        loadCalviTro()
    }

    /**
     * Builds and returns the paid-bill view without showing it, and returns null when dao is null.
     * A bill without namaOp or a net total still returns a view, with its content swapped for the
     * not-found text.
     */
    fun buildPaidBillView(
        dao: InquiryDomainDao?,
        taxObjectDao: TaxObjectDomainDao?,
        isSinglePayment: Boolean
    ): View? {
        var parent: View? = null
        dao?.also {
            val root = LayoutInflater.from(context).inflate(R.layout.layout_paid_bill, null, true)
            parent = root
            val content = root.findViewById<NestedScrollView>(R.id.nv_detail)
            content.visibility = View.VISIBLE
            val infoTextView = root.findViewById<TextView>(R.id.tv_paid_info)
            val type = root.findViewById<TextView>(R.id.tv_tax_detail_label)
            val name = root.findViewById<TextView>(R.id.tv_tax_detail_name)
            val userIdTitle = root.findViewById<TextView>(R.id.tv_tax_detail_op_type)
            val userId = root.findViewById<TextView>(R.id.tv_tax_detail_op_id)
            val taxDetailLayout = root.findViewById<LinearLayout>(R.id.ll_tax_detail)
            val addressGroup = root.findViewById<LinearLayout>(R.id.ll_tax_detail_address)
            val address = root.findViewById<TextView>(R.id.tv_tax_detail_address)
            val land = root.findViewById<LinearLayout>(R.id.ll_tax_detail_area)
            val landSurface = root.findViewById<TextView>(R.id.tv_tax_detail_area)
            val building = root.findViewById<LinearLayout>(R.id.ll_tax_detail_building)
            val buildingSurface = root.findViewById<TextView>(R.id.tv_tax_detail_building)
            val periodGroup = root.findViewById<LinearLayout>(R.id.ll_tax_detail_periode)
            val periodTextView = root.findViewById<TextView>(R.id.tv_tax_title_periode)
            val periodValueTextView = root.findViewById<TextView>(R.id.tv_tax_detail_periode)
            periodGroup.visibility = View.GONE
            val printHeader = root.findViewById<LinearLayout>(R.id.ll_print_heaeder)
            printHeader.visibility = View.GONE
            val printedAt = root.findViewById<TextView>(R.id.tv_printed_at)
            val printedBy = root.findViewById<TextView>(R.id.tv_printed_by)
            printedBy.text = getString(R.string.printed_by, getString(R.string.app_name))
            val print = root.findViewById<TextView>(R.id.tv_download)
            print.visibility = View.GONE
            val notFound = root.findViewById<TextView>(R.id.tv_not_found)
            notFound.visibility = View.GONE
            land.visibility = View.GONE
            building.visibility = View.GONE

            // Uses the same found rule as handleCheckCalviTro: a non-empty namaOp and a non-null
            // net total.
            if (!TextUtils.isEmpty(dao.namaOp) && dao.totalTagihanNetto != null) {
                userIdTitle.text = getString(R.string.nop)
                if (dao.typeOp == TaxObjectConstants.TYPE_PBB) {
                    userId.text = formatNpwp(dao.noOp)
                    name.text = dao.namaOp
                    address.text = dao.alamatOp
                    land.visibility = View.VISIBLE
                    building.visibility = View.VISIBLE
                    periodGroup.visibility = View.VISIBLE
                    periodTextView.text = getString(R.string.year)
                    // The PBB summary and period texts are both formatted with the tax year.
                    infoTextView.text = getString(R.string.all_payment_is_paidoff_pbb, dao.tahunPajak)
                    periodValueTextView.text = getString(R.string.now_and_before_pbb, dao.tahunPajak)
                    print.visibility = View.VISIBLE
                    // Each print link passes the printHeader and printedAt of this layout, a type
                    // label followed by the identifier as screenshot text, and no optional group.
                    print.setOnClickListener {
                        it.context?.also { safeContext -> it.clicksAnimation(safeContext) }
                        showPrintedBill(printHeader, printedAt,
                            getString(R.string.nop) + dao.noOp, null)
                    }
                } else if (dao.typeOp == TaxObjectConstants.TYPE_REGIONAL_TAX) {
                    // For regional tax, the name and identifier rows and the print link come from
                    // taxObjectDao. When it is null, those rows keep the layout defaults and the
                    // print link stays hidden.
                    taxObjectDao?.also { taxObject ->
                        type.text = getString(R.string.npwpd)
                        name.text = taxObject.nomorIdentitasWp
                        userIdTitle.text = getString(R.string.nopd)
                        userId.text = taxObject.identitasObjekPajak
                        print.visibility = View.VISIBLE
                        print.setOnClickListener {
                            it.context?.also { safeContext -> it.clicksAnimation(safeContext) }
                            showPrintedBill(printHeader, printedAt, getString(R.string.nopd) +
                                    taxObject.identitasObjekPajak, null)
                        }
                    }
                    addressGroup.visibility = View.GONE
                    land.visibility = View.GONE
                    building.visibility = View.GONE
                    periodGroup.visibility = View.VISIBLE
                    // By default the period shows month/year with a "now and before" wording. A
                    // single payment shows just month/year and names the object in the summary.
                    var periodValue = getString(R.string.now_and_before, "${dao.bulanPajak}/${dao.tahunPajak}")
                    var summaryInfo = getString(R.string.all_payment_is_paidoff_with_periode)
                    if (isSinglePayment) {
                        periodValue = "${dao.bulanPajak}/${dao.tahunPajak}"
                        summaryInfo = getString(
                            R.string.single_payment_is_paidoff,
                            dao.namaOp,
                            "${dao.bulanPajak}/${dao.tahunPajak}"
                        )
                    }
                    periodValueTextView.text = periodValue
                    infoTextView.text = summaryInfo
                } else {
                    userId.text = dao.nomorTagihan
                    userIdTitle.text = getString(R.string.bphtb_number)
                    name.text = dao.namaOp
                    address.text = dao.alamatOp
                    address.text = dao.alamatOp
                    land.visibility = View.GONE
                    building.visibility = View.GONE
                    print.visibility = View.VISIBLE
                    print.setOnClickListener {
                        it.context?.also { safeContext -> it.clicksAnimation(safeContext) }
                        showPrintedBill(printHeader, printedAt,
                            getString(R.string.bphtb_number) + dao.nomorTagihan, null)
                    }
                }
                // Surface texts are filled for every type, but the rows are visible only in the
                // PBB branch.
                landSurface.text = "${dao.luasTanah.toString().formatPrice()} m\u00B2"
                buildingSurface.text = "${dao.luasBangunan.toString().formatPrice()} m\u00B2"
            } else {
                content.visibility = View.GONE
                notFound.visibility = View.VISIBLE
            }
        }
        return parent
    }

    companion object {

        /**
         * Parses the stored area JSON on every call and scans its applicationModules for an exact,
         * case-sensitive match of the code. It returns false when no area is stored, the JSON
         * fails to parse or no module matches. Each code goes through a string template, so a null
         * code compares as "null".
         */
        @JvmStatic
        fun isModuleEnabled(code: String): Boolean {
            var isEnabled = false
            runBlocking {
                val selectedArea = PrefsStore.getString("SELECTED_AREA")
                val localGovt: LocalGovtDomainDao? = if (!TextUtils.isEmpty(selectedArea)) {
                    try {
                        ValdevelApp.jsonParser.fromJson(
                            LocalGovtDomainDao::class.java, selectedArea
                        ) as LocalGovtDomainDao?
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                localGovt?.also { local ->
                    for (item in local.applicationModules) {
                        val id_service = "${item.code}"
                        if (id_service == code) {
                            isEnabled = true
                        }
                    }
                }
            }
            return isEnabled
        }

        @JvmStatic
        fun formatNpwp(text: String?): String? {
            var temp = text
            if (!TextUtils.isEmpty(temp) && (temp!!.length >= 18)) {
                temp = text!!.substring(0, 2) + "."
                try {
                    temp += text.substring(2, 4) + "."
                    temp += text.substring(4, 7) + "."
                    temp += text.substring(7, 10) + "."
                    temp += text.substring(10, 13) + "-"
                    temp += text.substring(13, 17) + "."
                    temp += text.substring(17, 18)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return temp
        }
    }
}
