/*
 * Shows a QRIS payment invoice for one tax bill and lets the user save it as an image. On start it
 * reads a saved inquiry from PrefsStore and asks TaxPaymentViewModel for fresh bill details, and
 * handleInquiry fills the bill fields. It then asks BankRiauKepriViewModel for the invoice, and
 * handleInvoice picks a status message and icon, or draws the QR code when payment is still
 * pending. While pending, a QrRefreshTask posted on the main looper fetches the invoice again, and
 * onPause cancels it. The needsRetry flag, set after errors and refreshes, decides whether the
 * back icon and a hidden sheet leave the screen.
 */
package com.valdevel.feature_tax_object.ui.payment.qris.bankRiauKepri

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
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.UiState as ViewState
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_bankriaukepri.data.BankRiaukepriInvoiceQrisDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.R
import app.binding2.BarcodeBinding as FragmentQrisBinding
import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentViewModel
import helper.CurrencyFormatter
import helper.PermissionHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.valdevel.core.setOnSingleClickListener as debouncedClick
import prefs.PrefsStore
import qrcode.QrCodeEncoder
import app.galtanor.ApiEndpoints
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class BankRiauKepriInvoiceFragment : BaseAppFragment() {
    /**
     * Value read from the fragment arguments in onInit; it stays -1 when the argument is absent,
     * and onStart then navigates up instead of loading.
     */
    private var parentSource = -1
    private var inquiryDomain: InquiryDomainDao? = null
    private var invoiceQrisDomain: BankRiaukepriInvoiceQrisDomainDao? = null
    /**
     * Runs the one-minute QR refresh; it is kept apart from delayHandler so onPause can cancel
     * each pending task on its own.
     */
    private val mainHandler7 = Handler(Looper.getMainLooper())
    private val delayHandler = Handler(Looper.getMainLooper())
    private var qrRefreshTask: Runnable? = null
    private var pendingRunnable: Runnable? = null

    private val binding by FragmentAutoClearedValueBinding(FragmentQrisBinding::bind)

    private val taxPaymentViewModel: TaxPaymentViewModel by viewModel()
    private val bankRiauKepriViewModel: BankRiauKepriViewModel by viewModel()

    /**
     * True after a failed or idle load and after each QR refresh; while true, the toolbar icon and
     * a hidden sheet navigate up.
     */
    private var needsRetry = false
    /**
     * Only a request code; onRequestPermissionsResult matches it to know that a result belongs to
     * the save flow.
     */
    private val permissionRequestCode = 5235

    override fun getLayoutId(): Int {
        return R.layout.fragment_qris
    }

    override fun onInit() {
        // The argument key is itself a string resource, so both sides must use the same
        // R.string.pass_parent.
        parentSource = requireArguments().getInt(getString(R.string.pass_parent), -1)
    }

    override fun setupListeners() {
        binding.downloadText.debouncedClick {
            saveInvoiceImage()
        }

        // The icon leaves the screen only when needsRetry is set; otherwise the tap is ignored.
        leadingIconView?.debouncedClick {
            if (needsRetry) {
                navigateUp()
            }
        }
    }

    override fun loadData() {

    }

    override fun onStart() {
        super.onStart()

        val title = getString(R.string.qris_payment)
        showToolbarWithDefaults(title, null, 0)

        val inquiryJson = PrefsStore.get(getString(R.string.bankriaukepri_inquiry))
        // Both a known parent and a stored inquiry are needed, otherwise there is no bill to look
        // up.
        if (parentSource != -1 && !inquiryJson.isNullOrEmpty()) {
            try {
                inquiryDomain = ValdevelApp.jsonParser.fromJson(InquiryDomainDao::class.java, inquiryJson)
            } catch (e: Exception) {
                e.printStackTrace()
                navigateUp()
            }
            // If parsing failed, inquiryDomain stays null and requestInquiry returns at its first
            // line, so only the navigateUp takes effect.
            requestInquiry()
        } else {
            navigateUp()
        }
    }

    private fun handleInvoice(result: ViewState<BankRiaukepriInvoiceQrisDomainDao>) {
        when (result) {
            is ViewState.Loading -> {
                // The overlay covers the screen only while no invoice is held; QrRefreshTask
                // clears the invoice, so a refresh shows it again.
                if (invoiceQrisDomain == null) showOverlay()
            }

            is ViewState.Success -> {
                hideOverlay()

                invoiceQrisDomain = result.value

                val message: String?
                val resId: Int
                val isPending: Boolean

                val invoice = invoiceQrisDomain!!

                // The checks run in this order: the invoice's paid flag, then its exact status,
                // then substring tests on the inquiry status, and the first match wins.
                if (invoice.paid) {
                    message = requireContext().getString(R.string.paid_off)
                    resId = R.drawable.ic_check_circle
                    isPending = false
                } else if ("" + invoice.statusTagihan == ApiEndpoints.Format.STATUS_PAID_OFF) {
                    message = requireContext().getString(R.string.paid_off)
                    resId = R.drawable.ic_check_circle
                    isPending = false
                } else if (!inquiryDomain!!.statusTagihan.isNullOrEmpty()) {
                    val status = inquiryDomain!!.statusTagihan ?: ""
                    // The contains calls are case-sensitive, so a status matching several
                    // constants takes the earlier branch; for example, PAID_OFF is tested before
                    // PAID.
                    if (status.contains(ApiEndpoints.Format.STATUS_UNPAID, false)) {
                        message = requireContext().getString(R.string.scan_qris_for_pay)
                        resId = 0
                        isPending = true
                    } else if (status.contains(ApiEndpoints.Format.STATUS_PENDING, false)) {
                        message = requireContext().getString(R.string.scan_qris_for_pay)
                        resId = 0
                        isPending = true
                    } else if (status.contains(ApiEndpoints.Format.STATUS_PAID_OFF, false)) {
                        message = requireContext().getString(R.string.paid_off)
                        resId = R.drawable.ic_check_circle
                        isPending = false
                    } else if (status.contains(ApiEndpoints.Format.STATUS_EXPIRED, false)) {
                        message = requireContext().getString(R.string.payment_expired)
                        resId = R.drawable.ic_close_circle
                        isPending = false
                    } else if (status.contains(ApiEndpoints.Format.STATUS_PAID, false)) {
                        message = requireContext().getString(R.string.paid)
                        resId = R.drawable.ic_check_circle
                        isPending = false
                    } else {
                        // An unrecognised status still falls through to clear the image and text
                        // below before the navigation completes.
                        navigateUp()
                        resId = 0
                        message = null
                        isPending = false
                    }
                } else {
                    resId = 0
                    message = null
                    isPending = false
                }

                // A resId of 0 clears the image, so the paid and expired states replace any
                // earlier QR bitmap.
                binding.barcodeImage.setImageResource(resId)
                binding.barcodeText.text = message
                binding.downloadText.visibility = View.GONE
                binding.reloadText.visibility = View.GONE

                if (isPending) {
                    binding.downloadText.visibility = View.VISIBLE
                    binding.reloadText.visibility = View.VISIBLE

                    binding.merchantNameText.text = invoice.merchantName
                    invoice.nmid?.let { binding.nmidText.text = getString(R.string.nmid, it) }
                    invoice.acqName?.let { binding.printedByText.text = getString(R.string.printed_by, it) }
                    invoice.expiredDate?.let { binding.expiredDateText.text = getString(R.string.expired, it) }

                    val qrData = invoice.qrData
                    // Without QR data there is nothing to scan, so the screen closes instead of
                    // showing a blank code.
                    if (qrData.isNullOrEmpty()) {
                        Toast.makeText(requireContext(), getString(R.string.error_message_data_not_found), Toast.LENGTH_SHORT).show()
                        navigateUp()
                        return
                    }

                    // The app icon is shown first so the image is not empty if encoding throws and
                    // the screen closes.
                    val qrDefault = BitmapFactory.decodeResource(resources, R.drawable.ic_app)
                    binding.barcodeImage.setImageBitmap(qrDefault)

                    try {
                        val qrCodeEncoder = QrCodeEncoder()
                        val qrCodeBitmap = qrCodeEncoder.encode(qrData)
                        binding.barcodeImage.setImageBitmap(qrCodeBitmap)

                        // Refresh the QR code after one minute
                        qrRefreshTask?.let { mainHandler7.removeCallbacks(it) }
                        qrRefreshTask = QrRefreshTask()
                        // With QrRefreshTask's own 5000 ms delay, a new invoice is requested about
                        // 65 seconds after this success.
                        mainHandler7.postDelayed(qrRefreshTask!!, 60000)
                    } catch (e: Exception) {
                        navigateUp()
                    }
                }
            }

            is ViewState.Failure -> {
                hideOverlay()
                // Setting the flag first means that dismissing the error instead of retrying makes
                // onSheetHidden leave the screen.
                needsRetry = true
                showThrowableErrorWithRetry(result.error) {
                    requestInvoice()
                }
            }

            is ViewState.Idle -> {
                hideOverlay()
                needsRetry = true
                showGenericError(getString(R.string.error_message_connection_error)) {
                    requestInvoice()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Both pending tasks are dropped here; only a later successful invoice in handleInvoice
        // posts a new refresh.
        qrRefreshTask?.let { mainHandler7.removeCallbacks(it) }
        pendingRunnable?.let { delayHandler.removeCallbacks(it) }
    }

    private fun saveInvoiceImage() {
        val permissionHelper = PermissionHelper(requireContext())
        val values = arrayListOf(
            "Read External Storage",
            "Write External Storage",
        )
        // When permissions are missing, the helper is given this fragment and the request code,
        // and onRequestPermissionsResult calls this method again once all are granted.
        val hasPermission = permissionHelper.checkPermissions(this, values, permissionRequestCode)

        if (!hasPermission) {
            return
        }

        try {
            val width: Int = binding.qrisLayout.getWidth()
            val height: Int = binding.qrisLayout.getHeight()
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The bitmap has the layout's current size, so the layout must already be measured and
            // laid out.
            val canvas = Canvas(bitmap!!)
            // The background, or white, is painted first to give an
            // opaque base before the layout draws over it.
            val bgDrawable = binding.qrisLayout.getBackground()
            if (bgDrawable != null) {
                bgDrawable.draw(canvas)
            } else {
                canvas.drawColor(Color.WHITE)
            }
            binding.qrisLayout.draw(canvas)
            if (bitmap != null) {
                val folder: File
                // On API 30 and later the image goes to the public Downloads folder; older
                // versions use a folder named after the app at the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    folder = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ).toString() + "/" + getString(R.string.app_name)
                    )
                } else {
                    folder = File(
                        Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name)
                    )
                }

                if (!folder.exists()) {
                    folder.mkdirs()
                }

                // The file is named after the bill number, so saving the same bill again
                // overwrites the earlier image, since FileOutputStream truncates an existing file.
                val fileName = "" + inquiryDomain!!.nomorTagihan + ".png"
                val path = folder.absolutePath + "/" + fileName

                val output = FileOutputStream(path)
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(
                    Bitmap.CompressFormat.PNG, 100, output
                )


                output.close()

                Toast.makeText(requireContext(), getString(R.string.saved_to_folder, path), Toast.LENGTH_SHORT).show()

            }
        } catch (e: IOException) {
            Toast.makeText(requireContext(), e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSheetHidden() {
        if (needsRetry) {
            navigateUp()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode) {
            // Counts denied permissions; for example, grant results of granted and denied give 1,
            // so the save is not retried.
            var hasNotGrantedPermission = 0
            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) hasNotGrantedPermission++
            }
            // An empty result array also leaves the count at 0, so saveInvoiceImage runs again and
            // repeats its own permission check.
            if (hasNotGrantedPermission == 0) {
                saveInvoiceImage()
            }
        }
    }

    private fun requestInquiry() {
        val inquiry = inquiryDomain ?: return

        val selectedArea = PrefsStore.get("SELECTED_AREA")
        val area = if (!selectedArea.isNullOrEmpty()) {
            try {
                ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, selectedArea)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        // Without a stored area there is no region id for the request, so the method stops without
        // showing anything.
        if (area == null)
            return

        // The bill number text is empty only before the first successful inquiry, so later reloads
        // keep the content visible.
        if (binding.taxBillNumberText.text.isNullOrEmpty()) {
            showOverlay()
        }

        // The tax type follows the parent screen; any parent value not matched below keeps the
        // default type.
        var jenisPajak = ApiEndpoints.Request.JENIS_PAJAK_DEFAULT
        if (parentSource == ApiEndpoints.Request.PARAM_PBB) {
            jenisPajak = ApiEndpoints.Request.JENIS_PAJAK_PBB
        } else if (parentSource == ApiEndpoints.Request.PARAM_TAX_OBJECT) {
            jenisPajak = ApiEndpoints.Request.JENIS_PAJAK_DEFAULT
        } else if (parentSource == ApiEndpoints.Request.PARAM_BPHTB) {
            jenisPajak = ApiEndpoints.Request.JENIS_PAJAK_BPHTB
        }

        taxPaymentViewModel.inquiryResult.observe(this, ::handleInquiry)

        // The arguments are the region id, the tax type chosen above, the bill number and false,
        // in that order.
        taxPaymentViewModel.getRenvaNia(
            area.kabupatenKotaId,
            jenisPajak,
            inquiry.nomorTagihan,
            false,
        )
    }

    private fun handleInquiry(result: ViewState<InquiryDomainDao>) {
        when (result) {
            is ViewState.Loading -> {
                // A new inquiry is under way, so the back icon stops leaving the screen until it
                // fails again.
                needsRetry = false
                if (binding.taxBillNumberText.text.isNullOrEmpty()) {
                    showOverlay()
                }
            }

            is ViewState.Success -> {
                inquiryDomain = result.value
                hideOverlay()

                val subInquiry = inquiryDomain

                if (subInquiry != null) {
                    binding.taxDetailBillNumberText.text = subInquiry.billNumber
                    if (subInquiry.billNumber.isNullOrEmpty()) {
                        binding.taxDetailBillLayout.visibility = View.GONE
                    } else {
                        binding.taxDetailBillLayout.visibility = View.VISIBLE
                    }

                    // Example: a net bill of 105000 with a penalty of 5000 shows 100000 as the
                    // main amount and 5000 as the penalty; a total of 107500 with a 2500 service
                    // charge shows 105000 as the payment total.
                    val totalPbb = subInquiry.totalTagihanNetto.subtract(subInquiry.denda)
                    val biayaAdmin = subInquiry.denda
                    val totalPembayaran = subInquiry.totalTagihan.subtract(subInquiry.totalServiceCharge)

                    binding.taxBillNumberText.text = subInquiry.nomorTagihan
                    binding.taxDetailMainText.text = "Rp  ${CurrencyFormatter.format("" + totalPbb)}"
                    binding.taxDetailPenaltyFeeText.text = "Rp  ${CurrencyFormatter.format("" + biayaAdmin)}"
                    binding.taxDetailTotalPaymentText.text = "Rp  ${CurrencyFormatter.format("" + totalPembayaran)}"

                    val message = getString(R.string.qris_already_paid_but_not_update)
                    val spannableString = SpannableStringBuilder(message)

                    val span = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.green_1))
                    val linkSpan = LinkSpan(this)

                    // The last 10 characters of the message act as a reload link
                    spannableString.setSpan(span, spannableString.length - 10, spannableString.length, 0)
                    // The clickable span covers the same last ten characters, counting back from
                    // length − 10, so the string resource must be at least ten characters long.
                    spannableString.setSpan(linkSpan, spannableString.length - 10, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    binding.reloadText.text = spannableString
                    // LinkMovementMethod is what passes taps on the text to the ClickableSpan;
                    // without it, LinkSpan.onClick never runs.
                    binding.reloadText.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    navigateUp()
                }

                // The invoice is requested only after an inquiry answer, so each reload through
                // LinkSpan also fetches a new invoice.
                requestInvoice()
            }

            is ViewState.Failure -> {
                needsRetry = true
                hideOverlay()
                showThrowableErrorWithRetry(result.error) {
                    requestInquiry()
                }
            }

            is ViewState.Idle -> {
                needsRetry = true
                hideOverlay()
                showNoInternet {
                    requestInquiry()
                }
            }
        }
    }

    private fun requestInvoice() {
        // The observer is registered with the fragment as owner, so handleInvoice receives each
        // state the view model posts from invoiceRequest.
        bankRiauKepriViewModel.invoiceState.observe(this, ::handleInvoice)
        bankRiauKepriViewModel.invoiceRequest(inquiryDomain)
    }

    private inner class QrRefreshTask : Runnable {
        override fun run() {
            // Runs on the main looper one minute after a pending invoice is shown; it clears the
            // held invoice so the next Loading state shows the overlay.
            needsRetry = true
            invoiceQrisDomain = null
            bankRiauKepriViewModel.reset()

            pendingRunnable?.let { delayHandler.removeCallbacks(it) }

            pendingRunnable = Runnable {
                requestInvoice()
            }

            // The reload waits 5 seconds, and any earlier pending reload is removed first, so at
            // most one is queued at a time.
            delayHandler.postDelayed(pendingRunnable!!, 5000)
        }
    }

    private inner class LinkSpan(fragment: BankRiauKepriInvoiceFragment) : ClickableSpan() {
        private val _fragment = fragment

        override fun onClick(widget: View) {
            // A tap resets the inquiry view model and runs the whole inquiry-then-invoice chain
            // again.
            _fragment.taxPaymentViewModel.reset()
            _fragment.requestInquiry()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)

            // The underline is removed after the base class styles the text, so the link shows
            // only its colour.
            ds.isUnderlineText = false
        }
    }
}
