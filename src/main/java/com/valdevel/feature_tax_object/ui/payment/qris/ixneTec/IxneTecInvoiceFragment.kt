/*
 * Shows a QRIS payment screen for one tax bill. onStart reads a stored inquiry from PrefsStore and
 * calls requestInvoice, which refreshes the inquiry through TaxPaymentViewModel and fills in the
 * bill amounts. Only after that succeeds does fetchQrisInvoice ask IxneTecViewModel for the QR
 * invoice, choose a status, and, for unpaid or pending bills, draw the QR code and post an
 * ExpiryCheckTask one minute later. Failures set needToFinish, so the back icon or a hidden sheet
 * then leaves the screen. The download link saves the QR layout as a PNG once storage permissions
 * are granted.
 */
package com.valdevel.feature_tax_object.ui.payment.qris.ixneTec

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
import androidx.activity.result.ViewClickHelper
import androidx.core.content.ContextCompat
import ixnetec.callTaxInvoiceSuspend
import ixnetec.ExpiryCheckTask
import ixnetec.InvoiceLinkSpan
import ixnetec.LoadInvoiceAction
import ixnetec.RefreshPaymentAction
import ixnetec.ReloadPaymentAction
import ixnetec.RetryInvoiceAction
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_ixnetec.data.IxneTecInvoiceQrisDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.R
import app.binding2.BarcodeBinding as FragmentQrisBinding
import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentViewModel
import helper.CurrencyFormatter
import helper.PermissionHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigDecimal
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore
import qrcode.QrCodeEncoder as QrCodeWriter
import app.galtanor.ApiEndpoints
import app.galtanor.TaxObjectConstants

class IxneTecInvoiceFragment : BaseAppFragment() {
    /**
     * The most recently posted task on mainHandler8, kept so that a new schedule or onPause can
     * remove it before it runs.
     */
    internal var expiryCheckTask: ExpiryCheckTask? = null
    /**
     * Only read here: when it is non-null, onPause removes it from pendingHandler.
     */
    internal var pendingTask: Runnable? = null
    /**
     * Parsed in onStart and replaced by each successful inquiry result; requestInvoice does
     * nothing while it is null, and the invoice call and file naming dereference it with !!.
     */
    private var inquiryDao: InquiryDomainDao? = null
    /**
     * Null until the first invoice success, so only the first invoice load covers the screen with
     * the overlay.
     */
    private var ixneTecInvoiceQrisDao: IxneTecInvoiceQrisDomainDao? = null
    /**
     * True after a failed or offline load and reset by a new inquiry Loading; the back icon and
     * onSheetHidden navigate up only while it is true.
     */
    private var needToFinish = false
    private val taxPaymentViewModel: TaxPaymentViewModel by viewModel()
    private val ixneTecViewModel: IxneTecViewModel by viewModel()
    /**
     * -1 marks a missing argument, and onStart leaves the screen in that case.
     */
    private var parentId = -1
    internal val mainHandler8: Handler = Handler(Looper.getMainLooper())
    internal val pendingHandler: Handler = Handler(Looper.getMainLooper())
    private val fragmentBind: FragmentAutoClearedValueBinding<FragmentQrisBinding> =
        FragmentAutoClearedValueBinding(FragmentQrisBinding::bind)
    /**
     * Every use below goes through !!, so it relies on the view being alive whenever it is read.
     */
    private val binding: FragmentQrisBinding?
        get() = fragmentBind.getBinding(this)
    override fun getLayoutId(): Int {
        return R.layout.fragment_qris
    }

    override fun onInit() {
        // Missing arguments throw from requireArguments; a missing key yields -1.
        parentId = requireArguments().getInt(getString(R.string.pass_parent), -1)
    }

    /**
     * Renders qrisLayout into a PNG named after the bill number. If the permission check fails,
     * nothing is saved here and onRequestPermissionsResult calls this again once every permission
     * is granted.
     */
    private fun saveInvoiceImage() {
        val permissionHelper: PermissionHelper = PermissionHelper(requireContext())
        val permissions: ArrayList<String> = ArrayList<String>()
        permissions.add("Read External Storage")
        permissions.add("Write External Storage")
        if (permissionHelper.checkPermissions(this, permissions, PERMISSION_REQUEST_CODE)) {
            try {
                val view: View = binding!!.qrisLayout
                // The bitmap takes the view's current laid-out size in ARGB_8888.
                val bitmap: Bitmap =
                    Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas: Canvas = Canvas(bitmap)

                // Cek apakah view memiliki background, jika tidak, set background putih
                if (view.background != null) {
                    view.background.draw(canvas)
                } else {
                    canvas.drawColor(Color.WHITE)
                }

                // The view is drawn over the background or white fill, so transparent parts of the
                // layout are not transparent in the PNG.
                view.draw(canvas)
                if (bitmap != null) {
                    val file: File
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 keatas
                        file = File(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                            ).toString() + "/" + getString(R.string.app_name)
                        )
                    } else { // Android 10 ke bawah
                        file = File(
                            Environment.getExternalStorageDirectory()
                                .toString() + "/" + getString(R.string.app_name)
                        )
                    }

                    // mkdirs also creates any missing parent folders of the app-named folder.
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    // The name depends only on nomorTagihan, so saving the same bill again
                    // overwrites the earlier file.
                    val filename: String =
                        file.absolutePath + "/" + inquiryDao!!.nomorTagihan + ".png"
                    val fileOutputStream: FileOutputStream =
                        FileOutputStream(filename)
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                    fileOutputStream.close()
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.saved_to_folder, filename),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: IOException) {
                // An IOException from opening or writing the file is shown as a toast. toString is
                // used when there is no localized message.
                Toast.makeText(requireContext(), e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Refreshes the bill inquiry. It needs both a non-null inquiryDao and a parsable stored area;
     * without them it returns silently.
     */
    internal fun requestInvoice() {
        if (inquiryDao != null) {
            val selectedArea: String? = PrefsStore.getString("SELECTED_AREA")
            var local: LocalGovtDomainDao? = null
            if (!TextUtils.isEmpty(selectedArea)) {
                try {
                    // A parse failure is only logged and leaves local null, so no request is made.
                    local = ValdevelApp.jsonParser.fromJson(
                        LocalGovtDomainDao::class.java,
                        selectedArea
                    ) as LocalGovtDomainDao?
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (local != null) {
                // The overlay is shown only while the bill number field is empty, meaning on the
                // first load; on later reloads the filled screen stays visible.
                if (TextUtils.isEmpty(binding!!.taxBillNumberText.getText())) {
                    showOverlay()
                }

                // Maps parentId to a tax type. Any unmatched value falls back to TAX_TYPE_DEFAULT,
                // the same as PARENT_DEFAULT.
                var tax: String = TaxObjectConstants.TAX_TYPE_DEFAULT
                if (parentId == TaxObjectConstants.PARENT_TERTIARY) {
                    tax = TaxObjectConstants.TAX_TYPE_TERTIARY
                } else if (parentId == TaxObjectConstants.PARENT_DEFAULT) {
                    tax = TaxObjectConstants.TAX_TYPE_DEFAULT
                } else if (parentId == TaxObjectConstants.PARENT_SECONDARY) {
                    tax = TaxObjectConstants.TAX_TYPE_SECONDARY
                }

                // The observer is registered with the fragment as lifecycle owner before the
                // request below starts, so it sees every state the request produces.
                taxPaymentViewModel.inquiryResult.observe(this) { inquiryState ->
                    if (inquiryState is Loading) {
                        needToFinish = false
                        if (TextUtils.isEmpty(binding!!.taxBillNumberText.getText())) {
                            showOverlay()
                        }
                    } else if (inquiryState is Success) {
                        // The fresh result replaces the stored inquiry and drives the amounts
                        // shown and the later invoice request.
                        inquiryDao = inquiryState.value
                        hideOverlay()
                        if (inquiryDao != null) {
                            binding!!.taxDetailBillNumberText.setText(inquiryDao!!.billNumber)
                            // The bill-detail row is hidden when billNumber is null or empty.
                            if (inquiryDao!!.billNumber == null || inquiryDao!!.billNumber!!.isEmpty()) {
                                binding!!.taxDetailBillLayout.setVisibility(View.GONE)
                            } else {
                                binding!!.taxDetailBillLayout.setVisibility(View.VISIBLE)
                            }

                            // The base amount is the net total minus the penalty. For example, a
                            // net of 110000 with a penalty of 10000 shows 100000. The total shown
                            // is the gross total minus the service charge, so 112500 with a 2500
                            // charge shows 110000.
                            val mainAmount: BigDecimal =
                                inquiryDao!!.totalTagihanNetto.subtract(inquiryDao!!.denda)
                            val penaltyFee: BigDecimal = inquiryDao!!.denda
                            val administrationFee: BigDecimal = inquiryDao!!.totalServiceCharge
                            val totalAmount: BigDecimal =
                                inquiryDao!!.totalTagihan.subtract(administrationFee)
                            binding!!.taxBillNumberText.setText(inquiryDao!!.nomorTagihan)
                            // Each amount is passed to CurrencyFormatter as its BigDecimal string
                            // and shown after an "Rp  " prefix.
                            binding!!.taxDetailMainText.setText("Rp  " + CurrencyFormatter.format("" + mainAmount))
                            binding!!.taxDetailPenaltyFeeText.setText("Rp  " + CurrencyFormatter.format("" + penaltyFee))
                            binding!!.taxDetailTotalPaymentText.setText("Rp  " + CurrencyFormatter.format("" + totalAmount))

                            // Both spans cover only the last ten characters of the resource text,
                            // so the wording meant to stand out must end the string.
                            val ss = SpannableStringBuilder(getString(R.string.qris_already_paid_but_not_update))
                            val color = ContextCompat.getColor(requireContext(), R.color.green_1)
                            ss.setSpan(
                                ForegroundColorSpan(color),
                                ss.length - 10,
                                ss.length,
                                0
                            )
                            ss.setSpan(
                                InvoiceLinkSpan(this),
                                ss.length - 10,
                                ss.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            binding!!.reloadText.setText(ss)
                            // LinkMovementMethod lets link spans in this text respond to taps.
                            binding!!.reloadText.setMovementMethod(LinkMovementMethod.getInstance())
                        } else {
                            // A success with no data leaves the screen.
                            navigateUp()
                        }

                        if (inquiryDao != null) {
                            // The QR invoice is requested only after a successful inquiry, because
                            // callTaxInvoiceSuspend takes the refreshed inquiryDao.
                            fetchQrisInvoice()
                        }
                    } else if (inquiryState is Failure) {
                        needToFinish = true
                        hideOverlay()
                        // On Failure the retry uses LoadInvoiceAction. Idle is treated as having
                        // no connection and retries through RetryInvoiceAction.
                        showThrowableErrorWithRetry(inquiryState.error, LoadInvoiceAction(this@IxneTecInvoiceFragment))
                    } else if (inquiryState is Idle) {
                        needToFinish = true
                        hideOverlay()
                        showNoInternet(RetryInvoiceAction(this@IxneTecInvoiceFragment))
                    }
                }
                // The request uses the area's kabupatenKotaId, the chosen tax type and the stored
                // bill number.
                taxPaymentViewModel.getRenvaNia(
                    local.kabupatenKotaId,
                    tax,
                    inquiryDao!!.nomorTagihan,
                    false
                )
            }
        }
    }

    /**
     * Requests the QR invoice for inquiryDao and turns each state into status text, an icon and,
     * for payable bills, a QR image with an expiry check.
     */
    internal fun fetchQrisInvoice() {
        ixneTecViewModel.invoiceState.observe(this) { invoiceState ->
            if (invoiceState is Loading) {
                if (ixneTecInvoiceQrisDao == null) {
                    showOverlay()
                }
            } else if (invoiceState is Success) {
                hideOverlay()
                // A Success with a null value throws here.
                ixneTecInvoiceQrisDao = invoiceState.value!!
                var iconRes = 0
                var statusText: String? = null
                var isPendingState = false

                // Status is decided in priority order. First the invoice's paid flag, then its
                // statusTagihan against STATUS_PAID_OFF, then the inquiry's statusTagihan compared
                // case-sensitively. Only unpaid or pending bills show a QR code. An unknown
                // non-empty status navigates up, and an empty one leaves no icon, no text and no
                // QR code.
                if (ixneTecInvoiceQrisDao!!.paid) {
                    statusText = requireContext().getString(R.string.paid_off)
                    iconRes = R.drawable.ic_check_circle
                    isPendingState = false
                } else {
                    // Concatenating with an empty string turns the value into text, so a null
                    // becomes "null" and never matches.
                    if ("" + ixneTecInvoiceQrisDao!!.statusTagihan == ApiEndpoints.STATUS_PAID_OFF) {
                        statusText = requireContext().getString(R.string.paid_off)
                        iconRes = R.drawable.ic_check_circle
                        isPendingState = false
                    } else {
                        if (!TextUtils.isEmpty(inquiryDao!!.statusTagihan)) {
                            if (inquiryDao!!.statusTagihan.equals(ApiEndpoints.STATUS_UNPAID, false)) {
                                statusText = requireContext().getString(R.string.scan_qris_for_pay)
                                iconRes = 0
                                isPendingState = true
                            } else if (inquiryDao!!.statusTagihan.equals(ApiEndpoints.STATUS_PENDING, false)) {
                                statusText = requireContext().getString(R.string.scan_qris_for_pay)
                                iconRes = 0
                                isPendingState = true
                            } else if (inquiryDao!!.statusTagihan.equals(ApiEndpoints.STATUS_PAID_OFF, false)) {
                                statusText = requireContext().getString(R.string.paid_off)
                                iconRes = R.drawable.ic_check_circle
                                isPendingState = false
                            } else if (inquiryDao!!.statusTagihan.equals(ApiEndpoints.STATUS_EXPIRED, false)) {
                                statusText = requireContext().getString(R.string.payment_expired)
                                iconRes = R.drawable.ic_close_circle
                                isPendingState = false
                            } else if (inquiryDao!!.statusTagihan.equals(ApiEndpoints.STATUS_PAID, false)) {
                                statusText = requireContext().getString(R.string.paid)
                                iconRes = R.drawable.ic_check_circle
                                isPendingState = false
                            } else {
                                navigateUp()
                            }
                        }
                    }
                }

                // An iconRes of 0 clears the image.
                binding!!.barcodeImage.setImageResource(iconRes)
                binding!!.barcodeText.setText(statusText)

                // Both links are hidden first and shown again only for a payable bill, so a paid
                // or expired result removes them.
                binding!!.downloadText.setVisibility(View.GONE)
                binding!!.reloadText.setVisibility(View.GONE)

                if (isPendingState) {
                    binding!!.downloadText.setVisibility(View.VISIBLE)
                    binding!!.reloadText.setVisibility(View.VISIBLE)

                    binding!!.merchantNameText.setText(ixneTecInvoiceQrisDao!!.merchantName)

                    // Optional fields are set only when present; otherwise the view keeps its
                    // existing text.
                    if (ixneTecInvoiceQrisDao!!.nmid != null) {
                        binding!!.nmidText.setText(getString(R.string.nmid, ixneTecInvoiceQrisDao!!.nmid))
                    }

                    if (ixneTecInvoiceQrisDao!!.acqName != null) {
                        binding!!.printedByText.setText(getString(R.string.printed_by, ixneTecInvoiceQrisDao!!.acqName))
                    }

                    if (ixneTecInvoiceQrisDao!!.expiredDate != null) {
                        binding!!.expiredDateText.setText(getString(R.string.expired, ixneTecInvoiceQrisDao!!.expiredDate))
                    }

                    val qrData: String? = ixneTecInvoiceQrisDao!!.qrData
                    if (TextUtils.isEmpty(qrData)) {
                        Toast.makeText(requireContext(), getString(R.string.error_message_data_not_found), Toast.LENGTH_SHORT).show()
                        navigateUp()
                    } else {
                        // The app icon stays as a placeholder until the encoded QR bitmap replaces
                        // it.
                        binding!!.barcodeImage.setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_app))
                        try {
                            val qrCodeWriter: QrCodeWriter = QrCodeWriter()
                            val bitmap: Bitmap = qrCodeWriter.encode(qrData)
                            binding!!.barcodeImage.setImageBitmap(bitmap)
                            // Removing the previous task first keeps at most one ExpiryCheckTask
                            // from this path waiting on mainHandler8. The new task runs 60000 ms,
                            // or one minute, later.
                            if (expiryCheckTask != null) {
                                mainHandler8.removeCallbacks(expiryCheckTask!!)
                            }
                            expiryCheckTask = ExpiryCheckTask(this, 0)
                            mainHandler8.postDelayed(expiryCheckTask!!, 60000L)
                        } catch (_: Exception) {
                            navigateUp()
                        }
                    }
                }
            } else if (invoiceState is Failure) {
                hideOverlay()
                needToFinish = true
                // On Failure the retry uses ReloadPaymentAction. On Idle a generic connection
                // error offers RefreshPaymentAction.
                showThrowableErrorWithRetry(invoiceState.error, ReloadPaymentAction(this@IxneTecInvoiceFragment))
            } else if (invoiceState is Idle) {
                hideOverlay()
                needToFinish = true
                showGenericError(getString(R.string.error_message_connection_error), RefreshPaymentAction(this@IxneTecInvoiceFragment))
            }
        }

        // The call starts after the observer is attached; the block above handles whatever states
        // invoiceState emits.
        ixneTecViewModel.executeUseCase { ixneTecViewModel.callTaxInvoiceSuspend(inquiryDao!!) }
    }


    override fun setupListeners() {
        binding!!.downloadText.setOnClickListener { v: View? ->
            if (v!!.context != null) {
                // The debounce runs only when the view has a context, but the save runs on every
                // click either way.
                ViewClickHelper.debounceClick(v, ValdevelApp, v)
            }
            saveInvoiceImage()
        }

        leadingIconView?.setOnClickListener { v: View? ->
            if (v!!.context != null) {
                ViewClickHelper.debounceClick(v, ValdevelApp, v)
            }
            // Before a load fails, the back icon does nothing here.
            if (needToFinish) {
                navigateUp()
            }
        }
    }

    /**
     * Intentionally empty: loading starts in onStart instead.
     */
    override fun loadData() {
    }

    override fun onSheetHidden() {
        if (needToFinish) {
            navigateUp()
        }
    }

    /**
     * Removing both callbacks stops the one-minute check from firing while the screen is paused.
     * On return, onStart requests again, and a payable result schedules a fresh check.
     */
    override fun onPause() {
        super.onPause()
        if (expiryCheckTask != null) {
            mainHandler8.removeCallbacks(expiryCheckTask!!)
        }
        if (pendingTask != null) {
            pendingHandler.removeCallbacks(pendingTask!!)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The save is retried only when no result in grantResults is a denial.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            var rejected = 0
            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    rejected++
                }
            }
            if (rejected == 0) {
                saveInvoiceImage()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        showToolbarWithDefaults(
            getString(R.string.qris_payment),
            null,
            0
        )

        // The stored inquiry is JSON saved under a key taken from a string resource.
        val inquiryStr: String? = PrefsStore.getString(getString(R.string.ixnetec_inquiry))

        // The screen needs both a parent id and a stored inquiry; without either it leaves at
        // once.
        if (parentId != -1 && !TextUtils.isEmpty(inquiryStr)) {
            try {
                inquiryDao = ValdevelApp.jsonParser.fromJson(
                    InquiryDomainDao::class.java,
                    inquiryStr
                ) as InquiryDomainDao?
            } catch (e: Exception) {
                e.printStackTrace()
                // After a parse failure, inquiryDao stays null, so the requestInvoice call below
                // returns without doing anything.
                navigateUp()
            }
            // Runs on every start, so returning to the screen refreshes both the inquiry and the
            // invoice.
            requestInvoice()
        } else {
            navigateUp()
        }
    }

    companion object {
        /**
         * Passed to PermissionHelper and matched in onRequestPermissionsResult to tell this
         * screen's request apart from others.
         */
        private const val PERMISSION_REQUEST_CODE = 5235
    }
}
