/*
 * Shows a QR payment invoice for a tax bill. On start it reads the parent id and a stored inquiry
 * JSON, refreshes the bill through TaxPaymentViewModel, and only after that succeeds does it
 * request the invoice through BankLampungViewModel. The invoice's paid flag and the inquiry status
 * decide what is shown; setInvoiceState draws the QR code and posts an ExpiryTask on handler one
 * minute later. needsRetry is set by failed or offline requests and lets the leading icon or a
 * hidden sheet leave the screen. onPause removes the runnables posted on the two main-thread
 * handlers.
 */
package com.valdevel.feature_tax_object.ui.payment.qris.bankLampung

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.activity.result.c_2
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.almevel.CallTaxInvoiceCoroutine
import app.almevel.ExpiryTask
import app.almevel.ResendClickableSpan
import com.valdevel.component_base_feature.BaseAppFragment
import app.fragment.callbacks.Failure
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_banklampung.data.BankLampungInvoiceQrisDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.R
import app.binding2.BarcodeBinding as FragmentQrisBinding
import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentViewModel
import helper.CurrencyFormatter
import helper.PermissionHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore
import qrcode.QrCodeEncoder as QrCodeGenerator
import app.galtanor.ApiEndpoints
import app.galtanor.TaxObjectConstants

class BankLampungInvoiceFragment : BaseAppFragment() {

    private val taxPaymentViewModel: TaxPaymentViewModel by viewModel()
    private val bankLampungViewModel: BankLampungViewModel by viewModel()

    /**
     * -1 means the argument was absent; onStart then leaves the screen instead of loading
     * anything.
     */
    private var parentId = -1
    /**
     * handler carries expiryTask and callbackHandler carries pendingRunnable; both run on the main
     * thread, and onPause clears both.
     */
    internal val handler = Handler(Looper.getMainLooper())
    internal val callbackHandler = Handler(Looper.getMainLooper())

    private val binding by FragmentAutoClearedValueBinding(FragmentQrisBinding::bind)
    /**
     * Passed to PermissionHelper and matched in onRequestPermissionsResult so that saving is
     * retried once permission is granted.
     */
    private val permissionRequestCode = 5235

    /**
     * Parsed from prefs in onStart and replaced by each successful inquiry result; loadInvoice and
     * saveInvoiceImage require it to be non-null.
     */
    private var inquiry: InquiryDomainDao? = null
    /**
     * Stays null until the first invoice success; that null check decides whether loading shows
     * the overlay.
     */
    private var qrisInvoice: BankLampungInvoiceQrisDomainDao? = null

    /**
     * Set to true by Failure or Idle from either request and cleared by inquiry Loading; while
     * true, the leading icon and a hidden sheet navigate up.
     */
    private var needsRetry = false
    internal var expiryTask: ExpiryTask? = null
    internal var pendingRunnable: Runnable? = null

    override fun onInit() {
        parentId = requireArguments().getInt(getString(R.string.pass_parent), -1)
    }

    override fun getLayoutId(): Int = R.layout.fragment_qris

    override fun loadData() {
        // not used
    }

    override fun setupListeners() {
        binding.downloadText.setOnClickListener { view ->
            if (view.context != null) {
                c_2.j(view, ValdevelApp, view)
            }
            // Every click tries to save; the permission check happens inside saveInvoiceImage.
            saveInvoiceImage()
        }

        // Leave the screen from the leading icon after a failed request
        leadingIconView?.setOnClickListener { view ->
            if (view.context != null) {
                c_2.j(view, ValdevelApp, view)
            }
            if (needsRetry) {
                navigateUp()
            }
        }
    }

    /**
     * A hidden sheet leaves the screen only after a failed or offline request; otherwise the user
     * stays on the invoice.
     */
    override fun onSheetHidden() {
        if (needsRetry) {
            navigateUp()
        }
    }

    override fun onPause() {
        super.onPause()
        // Removing these keeps the expiry task from firing while paused; the next onStart
        // re-fetches and may post it again through setInvoiceState.
        expiryTask?.let { handler.removeCallbacks(it) }
        pendingRunnable?.let { callbackHandler.removeCallbacks(it) }
    }

    override fun onStart() {
        super.onStart()
        val transactionId = getString(R.string.qris_payment)
        showToolbarWithDefaults(transactionId, null)

        val bareInquiry = getString(R.string.banklampung_inquiry)
        val rawInquiry = PrefsStore.get(bareInquiry)

        // Without a parent id or a stored inquiry there is no bill to show.
        if (parentId == -1 || TextUtils.isEmpty(rawInquiry)) {
            navigateUp()
        } else {
            try {
                // If parsing fails, inquiry keeps its earlier value; when that is still null,
                // fetchPaymentStatus returns at once.
                inquiry = ValdevelApp.db.fromJson(InquiryDomainDao::class.java, rawInquiry)
            } catch (e: Exception) {
                e.printStackTrace()
                navigateUp()
            }

            fetchPaymentStatus()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode) {
            // The save is retried only when no entry was denied, which also holds for an empty
            // grantResults array.
            if (grantResults.count { it != PackageManager.PERMISSION_GRANTED } == 0) {
                saveInvoiceImage()
            }
        }
    }

    /**
     * Needs a parsable SELECTED_AREA in prefs; without one, no request is made and no overlay
     * appears. It maps parentId to a category code, registers the observer, then sends the
     * request.
     */
    internal fun fetchPaymentStatus() {
        val data = inquiry ?: return
        val selectedLocation = PrefsStore.get("SELECTED_AREA")
        var localArea: LocalGovtDomainDao? = null
        if (!TextUtils.isEmpty(selectedLocation)) {
            try {
                localArea = ValdevelApp.db.fromJson(LocalGovtDomainDao::class.java, selectedLocation)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        localArea?.let { area ->
            // Show loading only when no bill is displayed yet
            if (TextUtils.isEmpty(binding.taxBillNumberText.text)) {
                showOverlay()
            }

            // First determine category code
            var code = TaxObjectConstants.DEFAULT_CODE
            val parent = parentId
            // TYPE_A gives CODE_A and TYPE_C gives CODE_B; TYPE_B and any other id keep
            // DEFAULT_CODE.
            if (parent == TaxObjectConstants.TYPE_A) {
                code = TaxObjectConstants.CODE_A
            } else if (parent == TaxObjectConstants.TYPE_B) {
                // keeps the default code
            } else if (parent == TaxObjectConstants.TYPE_C) {
                code = TaxObjectConstants.CODE_B
            }

            // The observer is registered before the request below is sent, so the request's states
            // reach it.
            taxPaymentViewModel.inquiryResult.observe(this) { state ->
                when (state) {
                    is Loading<*> -> {
                        // Clearing the flag here means a sheet hidden during a reload does not
                        // leave the screen.
                        needsRetry = false
                        if (TextUtils.isEmpty(binding.taxBillNumberText.text)) {
                            showOverlay()
                        }
                    }

                    is Success<InquiryDomainDao> -> {
                        inquiry = state.value
                        hideOverlay()

                        inquiry?.let {
                            binding.taxDetailBillNumberText.text = it.billNumber

                            if (it.billNumber.isNullOrEmpty()) {
                                binding.taxDetailBillLayout.visibility = View.GONE
                            } else {
                                binding.taxDetailBillLayout.visibility = View.VISIBLE
                            }

                            // For example, totalTagihanNetto 110000 and denda 10000 show a main
                            // amount of 100000, and totalTagihan 112500 minus totalServiceCharge
                            // 2500 shows a total payment of 110000.
                            val netAmount = it.totalTagihanNetto.subtract(it.denda)
                            val penaltyFee = it.denda
                            val serviceFee = it.totalServiceCharge
                            val totalPayment = it.totalTagihan.subtract(serviceFee)

                            binding.taxBillNumberText.text = it.nomorTagihan

                            binding.taxDetailMainText.text = "Rp  ${CurrencyFormatter.format("" + netAmount)}"
                            binding.taxDetailPenaltyFeeText.text = "Rp  ${CurrencyFormatter.format("" + penaltyFee)}"

                            binding.taxDetailTotalPaymentText.text = "Rp  ${CurrencyFormatter.format("" + totalPayment)}"

                            val message = getString(R.string.qris_already_paid_but_not_update)
                            val builder = SpannableStringBuilder(message)

                            // Set link to the last 10 characters
                            val length = message.length
                            // For a 60-character message the color and click spans cover indexes
                            // 50 to 60; the message must have at least 10 characters or the start
                            // index goes negative.
                            val startIdx = length - 10
                            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.green_1))
                            builder.setSpan(colorSpan, startIdx, length, 0)
                            // 0x21 matches Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
                            // either edge stays outside the clickable span.
                            builder.setSpan(
                                ResendClickableSpan(this),
                                startIdx, length, 0x00000021
                            )

                            binding.reloadText.text = builder
                            // Without LinkMovementMethod the TextView does not pass taps to the
                            // clickable span.
                            binding.reloadText.movementMethod = LinkMovementMethod.getInstance()
                        } ?: run {
                            // A null result leaves the screen and returns before loadInvoice, so
                            // the invoice is never requested without an inquiry.
                            navigateUp()
                            return@observe
                        }

                        // Then load invoice
                        loadInvoice()
                    }

                    is Failure -> {
                        // Both Failure and Idle offer a retry that re-runs this whole method,
                        // which reads the area again and resends the request.
                        needsRetry = true
                        hideOverlay()
                        showThrowableErrorWithRetry(state.error) { fetchPaymentStatus() }
                    }

                    is Idle -> {
                        needsRetry = true
                        hideOverlay()
                        showNoInternet { fetchPaymentStatus() }
                    }
                    else -> {}
                }
            }

            // The request is sent with the area's kabupatenKotaId, the category code and the bill
            // number; its states arrive at the observer above.
            taxPaymentViewModel.getRenvaNia(area.kabupatenKotaId, code, data.nomorTagihan, false)
        }
    }

    /**
     * Registers the invoiceState observer, then executes CallTaxInvoiceCoroutine with this view
     * model and the current inquiry, which must be non-null.
     */
    internal fun loadInvoice() {
        bankLampungViewModel.invoiceState.observe(this) { state ->
            when (state) {
                is Loading<*> -> {
                    // The overlay appears only before the first invoice, so a refresh keeps the
                    // current QR code visible.
                    if (qrisInvoice == null) {
                        showOverlay()
                    }
                }

                is Success<BankLampungInvoiceQrisDomainDao> -> {
                    hideOverlay()

                    qrisInvoice = state.value

                    val rawInvoiceStatus = "" + qrisInvoice!!.statusTagihan
                    // The invoice's own paid flag or paid-off status takes priority over the
                    // inquiry status.
                    if (qrisInvoice!!.paid || rawInvoiceStatus == ApiEndpoints.STATUS_PAID_OFF) {
                        val message = getString(R.string.paid_off)
                        setInvoiceState(message, R.drawable.ic_check_circle, false)
                        return@observe
                    }

                    // The checks use contains and run in order, so STATUS_PAID_OFF is tested
                    // before STATUS_PAID; unpaid and pending both show the QR code with the
                    // download and reload controls.
                    val status = inquiry!!.statusTagihan
                    if (!TextUtils.isEmpty(status)) {
                        if (status.contains(ApiEndpoints.STATUS_UNPAID)) {
                            val message = getString(R.string.scan_qris_for_pay)
                            setInvoiceState(message, 0, true)
                        } else if (status.contains(ApiEndpoints.STATUS_PENDING)) {
                            val message = getString(R.string.scan_qris_for_pay)
                            setInvoiceState(message, 0, true)
                        } else if (status.contains(ApiEndpoints.STATUS_PAID_OFF)) {
                            val message = getString(R.string.paid_off)
                            setInvoiceState(message, R.drawable.ic_check_circle, false)
                        } else if (status.contains(ApiEndpoints.STATUS_EXPIRED)) {
                            val message = getString(R.string.payment_expired)
                            setInvoiceState(message, R.drawable.ic_close_circle, false)
                        } else if (status.contains(ApiEndpoints.STATUS_PAID)) {
                            val message = getString(R.string.paid)
                            setInvoiceState(message, R.drawable.ic_check_circle, false)
                        } else {
                            // Any status not matched here leaves the screen and clears the image
                            // and text.
                            navigateUp()
                            setInvoiceState(null, 0, false)
                        }
                    } else {
                        // An empty inquiry status clears the image and text and hides both
                        // controls.
                        setInvoiceState(null, 0, false)
                    }
                }

                is Failure -> {
                    hideOverlay()

                    needsRetry = true
                    showThrowableErrorWithRetry(state.error) {
                        loadInvoice()
                    }
                }

                is Idle -> {
                    hideOverlay()

                    needsRetry = true
                    showGenericError(
                        getString(R.string.error_message_connection_error)
                    ) {
                        loadInvoice()
                    }
                }
                else -> {}
            }
        }

        bankLampungViewModel.executeUseCase(CallTaxInvoiceCoroutine(bankLampungViewModel, inquiry!!))
    }

    /**
     * Every call first resets the image and text and hides download and reload; only when
     * shouldForceCallback is true are the merchant details, the QR code and the expiry timer set
     * up. Passing image 0 leaves no image resource.
     */
    private fun setInvoiceState(title: String?, @DrawableRes image: Int, shouldForceCallback: Boolean) {
        binding.barcodeImage.setImageResource(image)
        binding.barcodeText.text = title
        binding.downloadText.visibility = View.GONE
        binding.reloadText.visibility = View.GONE
        if (shouldForceCallback) {
            binding.downloadText.visibility = View.VISIBLE
            binding.reloadText.visibility = View.VISIBLE

            // The caller sets qrisInvoice from the invoice success just before this, so the !!
            // assumes that order.
            binding.merchantNameText.text = qrisInvoice!!.business_name

            qrisInvoice!!.national_merchant_id?.let {
                binding.nmidText.text = getString(R.string.nmid, it)
            }

            qrisInvoice!!.printedBy?.let {
                binding.printedByText.text = getString(R.string.printed_by, it)
            }

            qrisInvoice!!.expired_date_time?.let {
                binding.expiredDateText.text = getString(R.string.expired, it)
            }

            val data = qrisInvoice!!.qrData
            if (TextUtils.isEmpty(data)) {
                val message = getString(R.string.error_message_data_not_found)
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                navigateUp()
            } else {
                // The app icon is shown until the encoded QR bitmap replaces it; if encoding
                // throws, the screen is left and no expiry task is posted.
                val placeholder = BitmapFactory.decodeResource(resources, R.drawable.ic_app)
                binding.barcodeImage.setImageBitmap(placeholder)

                try {
                    val barcodeEncoder = QrCodeGenerator()
                    val bitmap = barcodeEncoder.encode(data)
                    binding.barcodeImage.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    navigateUp()
                    return
                }

                try {
                    // The previous task is removed first, so repeated refreshes keep at most one
                    // expiry task posted.
                    expiryTask?.let { handler.removeCallbacks(it) }

                    val runnable = ExpiryTask(this@BankLampungInvoiceFragment, 0)
                    expiryTask = runnable
                    // 1000 * 60 ms is one minute.
                    handler.postDelayed(runnable, (1000 * 60).toLong())
                } catch (e: Exception) {
                    navigateUp()
                }
            }
        }
    }

    /**
     * The whole try block runs only when checkPermissions returns true; otherwise the result
     * arrives through onRequestPermissionsResult, which calls this method again.
     */
    private fun saveInvoiceImage() {
        val permission = PermissionHelper(requireContext())
        if (permission.checkPermissions(
            this,
            arrayListOf("Read External Storage", "Write External Storage"),
            permissionRequestCode
        ))
        try {
            var bitmap: Bitmap? = null
            // The layout is drawn onto its background, or onto white when it has none, because
            // the saved image should be opaque.
            binding.qrisLayout.let { linearLayout ->
                val w = linearLayout.width
                val h = linearLayout.height
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val c = Canvas(bitmap!!)
                val bgDrawable = linearLayout.background
                if (bgDrawable != null) {
                    bgDrawable.draw(c)
                } else {
                    c.drawColor(Color.WHITE)
                }
                linearLayout.draw(c)
            }

            bitmap?.let { bm ->
                var destPath = ""
                // On API 30 and above the folder is under the public Downloads directory; below
                // that it is under the external storage root, both named after app_name.
                val targetPath: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + getString(R.string.app_name))
                } else {
                    File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name))
                }

                if (!targetPath.exists()) {
                    targetPath.mkdirs()
                }

                // The file is named after the bill number, for example 12345.png, so saving again
                // for the same bill overwrites that file.
                val filename = inquiry!!.nomorTagihan + ".png"
                val outFile = File(targetPath.absolutePath, filename)

                val outputStream = FileOutputStream(outFile.path)
                // PNG is lossless, so the quality value 100 does not affect the output.
                bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.close()

                destPath = outFile.path
                Toast.makeText(requireContext(), getString(R.string.saved_to_folder, destPath), Toast.LENGTH_SHORT).show()
            }
        } catch (e: IOException) {
            // Only IOException is caught here; its message or class name is shown as a toast.
            Toast.makeText(requireContext(), e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
