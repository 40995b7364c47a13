/*
 * Shows a QRIS payment screen for one tax bill: it reads a saved inquiry from PrefsStore, runs the
 * inquiry again through TaxPaymentViewModel, then asks BankBaliViewModel for a QR invoice and
 * shows either the QR code or a paid or expired status. The chain runs onStart → loadTaxPayment →
 * handleInquiry → loadInvoice → handleInvoice. Each successful inquiry fills in the bill amounts
 * before the invoice is requested. While the bill can still be paid, handleInvoice posts a
 * RefreshRunnable 60 seconds ahead on a main-thread handler, and onPause cancels it. Failures set
 * needsRetry, which decides whether the back icon or hiding the sheet leaves the screen. Once
 * storage permissions are granted, the visible QR layout can be saved as a PNG.
 */
package com.valdevel.feature_tax_object.ui.payment.qris.bankBali

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.activity.result.c_2
import androidx.core.content.ContextCompat
import com.valdevel.component_base_feature.BaseAppFragment
import app.fragment.callbacks.Failure
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_bankbali.data.BankBaliInvoiceQrisDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.R
import app.binding2.BarcodeBinding as FragmentQrisBinding
import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentViewModel
import helper.CurrencyFormatter
import helper.PermissionHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore
import ui.payment.bankbali.callTaxInvoice
import qrcode.QrCodeEncoder
import ui.payment.bankbali.CancelPaymentAction
import ui.payment.bankbali.DismissPaymentAction
import ui.payment.bankbali.RefreshRunnable
import ui.payment.bankbali.ReloadPaymentAction
import ui.payment.bankbali.ResendCodeSpan
import ui.payment.bankbali.RetryPaymentAction
import app.galtanor.ApiEndpoints
import app.galtanor.TaxObjectConstants
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

open class BankBaliInvoiceFragment : BaseAppFragment() {
    /**
     * Holds the last refresh task that handleInvoice posted, so it can be removed before a new one
     * is posted and again in onPause.
     */
    internal var refreshRunnable: RefreshRunnable? = null

    /**
     * If set, onPause removes it from delayHandler so it cannot run while the fragment is paused.
     */
    internal var pendingCallback: Runnable? = null

    /**
     * First parsed from PrefsStore in onStart, then replaced by each successful inquiry result.
     * handleInvoice and saveQrImage read it with !!, so they depend on it being set.
     */
    private var inquiry: InquiryDomainDao? = null
    /**
     * The latest invoice. While it is still null, a loading invoice state shows the overlay. Later
     * refreshes update the screen without covering it.
     */
    private var qrisInvoice: BankBaliInvoiceQrisDomainDao? = null
    /**
     * Set after an inquiry or invoice failure and cleared when a new inquiry starts loading. While
     * it is true, the back icon and hiding the sheet navigate up.
     */
    private var needsRetry = false

    private val taxPaymentViewModel: TaxPaymentViewModel by viewModel()

    private val bankBaliViewModel: BankBaliViewModel by viewModel()

    /**
     * Parent type from the fragment arguments. The default -1 means it is absent, and onStart then
     * navigates up.
     */
    private var selectedType = -1

    /**
     * Both handlers use the main looper, so posted runnables run on the UI thread and can update
     * views directly.
     */
    internal val refreshHandler = Handler(Looper.getMainLooper())

    internal val delayHandler = Handler(Looper.getMainLooper())

    private val binding by FragmentAutoClearedValueBinding(FragmentQrisBinding::bind)

    /**
     * Passed to PermissionHelper and matched in onRequestPermissionsResult, so saving can resume
     * after the user answers.
     */
    private val permissionRequestCode = 5235

    override fun getLayoutId(): Int {
        return R.layout.fragment_qris
    }

    override fun onInit() {
        // The argument key is itself a string resource. A missing argument leaves the value at -1.
        selectedType = requireArguments().getInt(getString(R.string.pass_parent), -1)
    }

    override fun loadData() {
    }

    override fun setupListeners() {
        binding.downloadText.setOnClickListener {
            if (it.context != null) c_2.j(it, ValdevelApp, it)
            // If permissions are not yet held, saveQrImage writes nothing, and the save is retried
            // from onRequestPermissionsResult.
            saveQrImage()
        }

        leadingIconView?.setOnClickListener {
            if (it.context != null) c_2.j(it, ValdevelApp, it)
            // Leaves the screen only after a failure. In the normal state the tap does nothing
            // more.
            if (needsRetry) navigateUp()
        }
    }

    override fun onSheetHidden() {
        // Hiding the sheet behaves like the back icon.
        if (needsRetry) navigateUp()
    }

    override fun onPause() {
        super.onPause()
        // Cancels both pending callbacks. onStart runs the inquiry again, and a successful invoice
        // then posts a new refresh.
        refreshRunnable?.let {
            refreshHandler.removeCallbacks(it)
        }
        pendingCallback?.let {
            delayHandler.removeCallbacks(it)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode) {
            // Counts results that were not granted. An empty result array also gives zero, so
            // saveQrImage runs and checks permissions again itself.
            val denied = grantResults.count { it != PackageManager.PERMISSION_GRANTED }
            if (denied == 0) {
                saveQrImage()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(getString(R.string.qris_payment), null, 0)
        // The inquiry is stored as a JSON string. An empty value or a missing parent type makes
        // the screen navigate up.
        val inquiryIds = PrefsStore.getString(getString(R.string.bankbali_inquiry))
        if (selectedType == -1 || TextUtils.isEmpty(inquiryIds)) {
            navigateUp()
        } else {
            try {
                inquiry = ValdevelApp.jsonConverter.fromJson(
                    InquiryDomainDao::class.java, inquiryIds
                )
            } catch (e: Exception) {
                // A parse failure navigates up.
                e.printStackTrace()
                navigateUp()
            }
            // Does nothing while inquiry is null, because loadTaxPayment works inside
            // inquiry?.let.
            loadTaxPayment()
        }
    }

    internal fun loadTaxPayment() {
        inquiry?.let {
            // The region is read as JSON under SELECTED_AREA. If it is missing or fails to parse,
            // govt is null and no inquiry is requested.
            val savedValue = PrefsStore.getString("SELECTED_AREA")
            val govt = if (!TextUtils.isEmpty(savedValue)) {
                try {
                    ValdevelApp.jsonConverter.fromJson(
                        LocalGovtDomainDao::class.java, savedValue
                    ) as? LocalGovtDomainDao
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
            if (govt != null) {
                // The overlay only covers an empty screen. Once a bill number is shown, repeated
                // inquiries update the screen in place.
                if (TextUtils.isEmpty(binding.taxBillNumberText.text)) showOverlay()
                // Maps the parent type to an inquiry type. For example, PARENT_TYPE_SECONDARY
                // gives INQUIRY_TYPE_SECONDARY, and any unmatched type keeps INQUIRY_TYPE_PRIMARY.
                var npwpType = TaxObjectConstants.INQUIRY_TYPE_PRIMARY
                if (selectedType == TaxObjectConstants.PARENT_TYPE_TERTIARY) npwpType =
                    TaxObjectConstants.INQUIRY_TYPE_TERTIARY else if (selectedType == TaxObjectConstants.PARENT_TYPE_PRIMARY) npwpType =
                    TaxObjectConstants.INQUIRY_TYPE_PRIMARY else if (selectedType == TaxObjectConstants.PARENT_TYPE_SECONDARY) npwpType =
                    TaxObjectConstants.INQUIRY_TYPE_SECONDARY
                // Results go to handleInquiry. On success, that method goes on to request the QR
                // invoice.
                taxPaymentViewModel.inquiryResult.observe(this, ::handleInquiry)
                taxPaymentViewModel.getRenvaNia(
                    govt.kabupatenKotaId, npwpType, it.nomorTagihan, false
                )
            }
        }
    }

    /**
     * Mode 0 (the 60-second QR refresh) asks for the invoice again; mode 1 (the "already paid"
     * link) hides the overlay and re-runs the inquiry, which then reloads the invoice.
     */
    fun refreshPayment(mode: Int) {
        if (mode == 1) {
            hideOverlay()
            loadTaxPayment()
        } else {
            loadInvoice()
        }
    }

    internal fun loadInvoice() {
        // Invoice states go to handleInvoice. The request is built from the current inquiry, so it
        // reflects the most recent inquiry result.
        bankBaliViewModel.apply {
            invoiceLiveData.observe(this@BankBaliInvoiceFragment, ::handleInvoice)
            executeUseCase { callTaxInvoice(inquiry) }
        }
    }

    private fun handleInquiry(state: ViewState<*>) {
        when (state) {
            is Loading -> {
                // A new attempt clears the failure flag, so back navigation stops leaving the
                // screen until the next failure.
                needsRetry = false
                if (TextUtils.isEmpty(binding.taxBillNumberText.text)) showOverlay()
            }

            is Success<*> -> {
                // The fresh server result replaces the inquiry read from PrefsStore, and later
                // invoice calls use it.
                inquiry = (state.value as InquiryDomainDao)
                hideOverlay()
                inquiry?.let { item ->
                    binding.taxDetailBillNumberText.text = item.billNumber
                    // The bill detail row is hidden when the bill has no billNumber.
                    if (item.billNumber.isNullOrEmpty()) {
                        binding.taxDetailBillLayout.visibility = View.GONE
                    } else {
                        binding.taxDetailBillLayout.visibility = View.VISIBLE
                    }
                    // The main amount is the net total minus the penalty. For example,
                    // totalTagihanNetto 150000 with denda 10000 shows 140000.
                    val badge = item.totalTagihanNetto.subtract(
                        item.denda
                    )
                    val fee = item.denda
                    val tax = item.totalServiceCharge
                    // The total payment leaves out the service charge. For example, totalTagihan
                    // 155000 with totalServiceCharge 5000 shows 150000, and the charge itself is
                    // not displayed.
                    val total = item.totalTagihan.subtract(tax)
                    binding.taxBillNumberText.text = item.nomorTagihan
                    binding.taxDetailMainText.text = "Rp  ${
                        CurrencyFormatter.format(
                            badge.toString() + ""
                        )
                    }"
                    binding.taxDetailPenaltyFeeText.text = "Rp  ${
                        CurrencyFormatter.format(
                            fee.toString() + ""
                        )
                    }"
                    binding.taxDetailTotalPaymentText.text = "Rp  ${
                        CurrencyFormatter.format(
                            total.toString() + ""
                        )
                    }"
                    val text = getString(R.string.qris_already_paid_but_not_update)
                    val spannable = SpannableStringBuilder(text)
                    val color =
                        ContextCompat.getColor(requireContext(), R.color.green_1)
                    // The last 10 characters of the message act as a colored link
                    val start = spannable.length - 10
                    val end = spannable.length
                    spannable.setSpan(ForegroundColorSpan(color), start, end, 0)
                    // The same range carries the color and the click handler, so the colored tail
                    // is exactly the tappable area.
                    val clickableSpan =
                        ResendCodeSpan(this)
                    spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    binding.reloadText.text = spannable
                    // Without LinkMovementMethod, the TextView would not route taps to the
                    // clickable span.
                    binding.reloadText.movementMethod = LinkMovementMethod.getInstance()
                } ?: run {
                    navigateUp()
                }
                // A new invoice is requested after every successful inquiry, which keeps the QR
                // status in step with the shown amounts.
                loadInvoice()
            }

            is Failure<*> -> {
                // The retry action comes from RetryPaymentAction, and needsRetry lets back
                // navigation leave the screen meanwhile.
                needsRetry = true
                hideOverlay()
                showThrowableErrorWithRetry(
                    state.error, RetryPaymentAction(this)
                )
            }

            is Idle -> {
                // Idle is treated here as lost connectivity and shows the no-internet view with a
                // reload action.
                needsRetry = true
                hideOverlay()
                showNoInternet(ReloadPaymentAction(this))
            }
        }
    }

    private fun handleInvoice(state: ViewState<*>) {
        when (state) {
            is Loading -> {
                // Only the first invoice load shows the overlay. Timed refreshes keep the current
                // QR visible.
                if (qrisInvoice == null) showOverlay()
            }

            is Success<*> -> {
                hideOverlay()
                qrisInvoice = (state.value as BankBaliInvoiceQrisDomainDao)
                var showHelp = false
                var displayText: String? = null
                // An iconRes of 0 leaves the image empty. A QR bitmap is set later only when help
                // is shown.
                var iconRes = 0
                qrisInvoice?.let { invoice ->
                    if (invoice.paid) {
                        displayText = requireContext().getString(R.string.paid_off)
                        showHelp = false
                        iconRes = R.drawable.ic_check_circle
                    } else if ("" + invoice.statusTagihan == ApiEndpoints.STATUS_PAID_OFF) {
                        displayText = requireContext().getString(R.string.paid_off)
                        showHelp = false
                        iconRes = R.drawable.ic_check_circle
                    } else {
                        // The inquiry's status is used, not the invoice's. The contains checks are
                        // case-sensitive and run in order, so the first constant found in the
                        // status wins.
                        if (!TextUtils.isEmpty(inquiry!!.statusTagihan)) {
                            val statusTagihanParsed = inquiry!!.statusTagihan
                            if (statusTagihanParsed.contains(
                                    ApiEndpoints.STATUS_UNPAID, false
                                )
                            ) {
                                displayText = requireContext().getString(R.string.scan_qris_for_pay)
                                showHelp = true
                            } else if (statusTagihanParsed.contains(
                                    ApiEndpoints.STATUS_PENDING, false
                                )
                            ) {
                                displayText = requireContext().getString(R.string.scan_qris_for_pay)
                                showHelp = true
                            } else if (statusTagihanParsed.contains(
                                    ApiEndpoints.STATUS_PAID_OFF, false
                                )
                            ) {
                                displayText = requireContext().getString(R.string.paid_off)
                                showHelp = false
                                iconRes = R.drawable.ic_check_circle
                            } else if (statusTagihanParsed.contains(
                                    ApiEndpoints.STATUS_EXPIRED, false
                                )
                            ) {
                                displayText = requireContext().getString(R.string.payment_expired)
                                showHelp = false
                                iconRes = R.drawable.ic_close_circle
                            } else if (statusTagihanParsed.contains(
                                    ApiEndpoints.STATUS_PAID, false
                                )
                            ) {
                                displayText = requireContext().getString(R.string.paid)
                                showHelp = false
                                iconRes = R.drawable.ic_check_circle
                            } else {
                                // An unrecognized status leaves the screen.
                                showHelp = false
                                navigateUp()
                            }
                        } else {
                            // An empty inquiry status shows no text, no icon and no help section.
                            showHelp = false
                        }
                    }
                }
                binding.barcodeImage.setImageResource(iconRes)
                binding.barcodeText.text = displayText
                // Both controls are hidden first and shown again only when the QR is displayed, so
                // a paid or expired state never offers download or reload.
                binding.downloadText.visibility = View.GONE
                binding.reloadText.visibility = View.GONE
                if (showHelp) {
                    binding.downloadText.visibility = View.VISIBLE
                    binding.reloadText.visibility = View.VISIBLE
                    binding.merchantNameText.text = qrisInvoice?.merchantName
                    qrisInvoice?.nmid?.let {
                        binding.nmidText.text = getString(R.string.nmid, it)
                    }
                    qrisInvoice?.printedBy?.let {
                        binding.printedByText.text = getString(R.string.printed_by, it)
                    }
                    qrisInvoice?.expiredDate?.let {
                        binding.expiredDateText.text = getString(R.string.expired, it)
                    }
                    val qrText = qrisInvoice?.qrData

                    // If the invoice has no QR data, there is nothing to scan, so the user sees a
                    // toast and leaves the screen.
                    if (TextUtils.isEmpty(qrText)) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.error_message_data_not_found),
                            Toast.LENGTH_SHORT
                        ).show()
                        navigateUp()
                    } else {
                        // The app icon is shown first and is replaced only if encoding succeeds.
                        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_app)
                        binding.barcodeImage.setImageBitmap(bitmap)
                        try {
                            val bitmap2 = QrCodeEncoder().encode(qrText)
                            binding.barcodeImage.setImageBitmap(bitmap2)
                            try {
                                // Removing the previous task first keeps at most one refresh
                                // pending.
                                refreshRunnable?.let {
                                    refreshHandler.removeCallbacks(it)
                                }
                                refreshRunnable =
                                    RefreshRunnable(this, 0)
                                // The refresh runs after 60000 ms, which is 60 s. It is posted
                                // again on each successful invoice that still shows the QR.
                                refreshHandler.postDelayed(refreshRunnable!!, 60000L)
                            } catch (e: Exception) {
                                navigateUp()
                            }
                        } catch (e: Exception) {
                            navigateUp()
                        }
                    }
                }
            }

            is Failure<*> -> {
                hideOverlay()
                needsRetry = true
                // An invoice failure offers CancelPaymentAction instead of the retry used for
                // inquiry failures.
                showThrowableErrorWithRetry(
                    state.error, CancelPaymentAction(this)
                )
            }

            is Idle -> {
                hideOverlay()
                needsRetry = true
                // Idle here shows a generic connection error with a dismiss action, not the
                // no-internet view.
                showGenericError(
                    getString(R.string.error_message_connection_error), DismissPaymentAction(this)
                )
            }
        }
    }

    private fun saveQrImage() {
        val permissionHelper = PermissionHelper(requireContext())
        val permissions = ArrayList<String>()
        permissions.add("Read External Storage")
        permissions.add("Write External Storage")
        // Returns false when permissions are missing. In that case nothing is written, and a grant
        // later re-enters through onRequestPermissionsResult.
        val isAuthorized = permissionHelper.checkPermissions(
            this, permissions, permissionRequestCode
        )
        if (isAuthorized) {
            try {
                val layoutView = binding.qrisLayout
                // Captures qrisLayout at its current laid-out size. The background drawable is
                // painted first, or plain white if there is none, and then the view itself is
                // drawn.
                val bitmap = layoutView.width.let {
                    Bitmap.createBitmap(
                        it, layoutView.height, Bitmap.Config.ARGB_8888
                    )
                }
                val canvas = Canvas(bitmap)
                val bgDrawable = layoutView.background
                if (bgDrawable != null) {
                    bgDrawable.draw(canvas)
                } else {
                    canvas.drawColor(Color.WHITE)
                }
                layoutView.draw(canvas)
                if (bitmap != null) {
                    val dir: File
                    // From Android R onward, the file goes to a folder named after the app under
                    // public Downloads. Older versions use a folder at the external storage root.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        dir = File(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                            ).toString() + "/" + getString(R.string.app_name)
                        )
                    } else {
                        dir = File(
                            Environment.getExternalStorageDirectory()
                                .toString() + "/" + getString(R.string.app_name)
                        )
                    }
                    if (!dir.exists()) dir.mkdirs()
                    // The file is named after the bill number. FileOutputStream replaces any
                    // earlier file with the same name.
                    val fileName = inquiry!!.nomorTagihan
                    val imgPath = "${dir.absolutePath}/${fileName}.png"
                    FileOutputStream(imgPath).also { fos ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        fos.close()
                    }
                    Toast.makeText(
                        requireContext(), getString(R.string.saved_to_folder, imgPath),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: IOException) {
                // I/O failures while creating the folder or writing the file are reported in a
                // short toast.
                Toast.makeText(requireContext(), e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

}
