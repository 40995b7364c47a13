/*
 * Shows a QR payment screen for a stored tax bill. onStart reads the saved inquiry, requestPayment
 * re-queries it through taxPaymentViewModel for the selected area, and a successful inquiry lets
 * handleInquiry fill the amounts and then fetch the invoice from nagariViewModel. handleInvoice
 * picks a status text and icon, draws the decoded QR image while the bill is unpaid or waiting,
 * and re-requests the invoice every minute through the main-thread handler. hasError, set by
 * failed or offline states, lets the back icon and sheet dismissal close the screen, and a
 * paid-off bill offers a download that renders the QR section to a PNG.
 */
package com.valdevel.feature_tax_object.ui.payment.qris.bankNagari

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.activity.result.c_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valdevel.component_base_feature.BaseAppFragment
import app.fragment.callbacks.Failure
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_banknagari.data.InvoiceQrisDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.R
import app.binding2.BarcodeBinding as FragmentQrisBinding
import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentViewModel
import helper.PermissionHelper
import helper.formatCurrency
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore
import app.galtanor.ApiEndpoints
import app.galtanor.TaxObjectConstants
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Nagari Invoice Fragment
 * Menampilkan detail invoce dari nagari
 */
class NagariInvoiceFragment : BaseAppFragment() {

	private val taxPaymentViewModel: TaxPaymentViewModel by viewModel() // inquiry logic
	private val nagariViewModel: NagariViewModel by viewModel() // invoice logic
	
	/**
	 * Starts as the inquiry read in onStart and is replaced by each successful re-query;
	 * handleInvoice reads its statusTagihan and saveQrisImage uses its nomorTagihan as the file
	 * name.
	 */
	private var inquiry: InquiryDomainDao? = null
	/**
	 * While this is null, a Loading state shows the overlay, so the minute-by-minute refreshes
	 * after the first load run without covering the screen.
	 */
	private var invoice: InvoiceQrisDomainDao? = null
	/**
	 * Set by a Failure or Idle state from either request and cleared by the inquiry's Loading
	 * state; the back icon and onSheetHidden navigate up only while it is true.
	 */
	private var hasError = false
	/**
	 * -1 means no argument was passed, which onStart treats as a reason to leave; any other value
	 * selects the object type sent with the inquiry.
	 */
	private var parentId: Int = -1

	/**
	 * Runs the one-minute invoice refresh; expiryRefresh keeps the single queued Runnable so it
	 * can be removed before rescheduling and in onPause.
	 */
	private val handler = Handler(Looper.getMainLooper())
	private var expiryRefresh: Runnable? = null
	private val pendingHandler = Handler(Looper.getMainLooper())
	private var pendingRunnable: Runnable? = null

	private val binding by FragmentAutoClearedValueBinding(FragmentQrisBinding::bind)

	/**
	 * Links the permission prompt raised by saveQrisImage to the result handled in
	 * onRequestPermissionsResult.
	 */
	private val permissionRequestCode = 5235

	override fun onInit() {
		parentId = requireArguments().getInt(getString(R.string.pass_parent), -1)
	}

	override fun setupListeners() {
		val dynamicView = binding.downloadText
		dynamicView.setOnClickListener {
			if (it.context != null) {
				c_2.j(it, ValdevelApp, it)
			}
			saveQrisImage()
		}

		// The toolbar's leading icon closes the screen only once an error has occurred.
		val iconView = leadingIconView
		iconView?.setOnClickListener {
			if (it.context != null) {
				c_2.j(it, ValdevelApp, it)
			}
			if (hasError) {
				navigateUp()
			}
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_qris
	}

	override fun loadData() {}

	override fun onSheetHidden() {
		if (hasError) {
			navigateUp()
		}
	}

	/**
	 * Cancels the queued refresh so no invoice request is made while paused; onStart runs the
	 * whole flow again, which reschedules it for an unpaid invoice.
	 */
	override fun onPause() {
		super.onPause()
		expiryRefresh?.let {
			handler.removeCallbacks(it)
		}
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (requestCode == permissionRequestCode) {
			// Counts denied entries; the save is repeated only when none were denied, and an empty
			// results array also leaves count at 0.
			var count = 0
			for (i in grantResults.indices) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					count++
				}
			}

			if (count == 0) {
				saveQrisImage()
			}
		}
	}

	override fun onStart() {
		super.onStart()

		showToolbarWithDefaults(getString(R.string.qris_payment), null, 0)

		val inquiryId = PrefsStore.get(getString(R.string.nagari_inquiry))
		// Without a parent id or a stored inquiry id there is nothing to query, so the screen
		// closes.
		if (parentId == -1 || TextUtils.isEmpty(inquiryId)) {
			navigateUp()
		} else {
			try {
				inquiry = ValdevelApp.storage.get(InquiryDomainDao::class.java, inquiryId)
			} catch (e: Exception) {
				e.printStackTrace()
				navigateUp()
			}
			requestPayment()
		}
	}

	/**
	 * Needs both a loaded inquiry and a local government found under the SELECTED_AREA preference;
	 * if either is missing it returns without a request or message.
	 */
	private fun requestPayment() {
		val inquiryData = inquiry ?: return

		val selectedArea = PrefsStore.get("SELECTED_AREA")

		// get local govt
		var localGovt: LocalGovtDomainDao? = null
		if (!TextUtils.isEmpty(selectedArea)) {
			try {
				localGovt = ValdevelApp.storage.get(LocalGovtDomainDao::class.java, selectedArea)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

		if (localGovt == null) return

		// open overlay if pending sheet null
		if (TextUtils.isEmpty(binding.taxBillNumberText.text)) {
			// An empty bill number means the details are not filled yet, so the overlay covers the
			// blank screen; on later reloads it stays hidden.
			showOverlay()
		}

		// check object type
		var objectType = TaxObjectConstants.defaultObjectType
		// Only typeOne and typeThree change the object type; typeTwo and any other id send
		// defaultObjectType.
		if (parentId == TaxObjectConstants.typeOne) {
			objectType = TaxObjectConstants.typeOneValue
		} else if (parentId == TaxObjectConstants.typeTwo) {
			// keeps the default object type
		} else if (parentId == TaxObjectConstants.typeThree) {
			objectType = TaxObjectConstants.typeThreeValue
		}

		// inquiry
		taxPaymentViewModel.inquiryResult.observe(this, ::handleInquiry)
		// Re-queries the bill with the area's kabupatenKotaId, the chosen object type and the
		// stored bill number; the resulting states reach handleInquiry.
		taxPaymentViewModel.getRenvaNia(
			localGovt.kabupatenKotaId,
			objectType,
			inquiryData.nomorTagihan, 
			false
		)
	}

	/**
	 * Handle Inquiry
	 */
	private fun handleInquiry(state: ViewState<*>) {
		// Loading clears hasError so a retry starts without the earlier error.
		if (state is Loading) {
			hasError = false
			if (TextUtils.isEmpty(binding.taxBillNumberText.text)) {
				showOverlay()
			}
			return
		}
		if (state is Success) {
			val resultInquiry = (state as Success<InquiryDomainDao>).value
			inquiry = resultInquiry
			hideOverlay()

			val data = inquiry
			if (data != null) {
				binding.apply {
					taxDetailBillNumberText.text = data.billNumber


					if (data.billNumber.isNullOrEmpty()) {
						taxDetailBillLayout.visibility = View.GONE
					} else {
						taxDetailBillLayout.visibility = View.VISIBLE
					}

					// With totalTagihanNetto 105000 and denda 5000 the main tax shows 100000 and
					// the penalty 5000; with totalTagihan 107000 and totalServiceCharge 2000 the
					// total payment shows 105000, so the service charge is left out of the shown
					// total.
					val totalTax = data.totalTagihanNetto.subtract(data.denda)
					val penaltyFee = data.denda
					val mdrFee = data.totalServiceCharge
					val totalPayment = data.totalTagihan.subtract(mdrFee)

					taxBillNumberText.text = data.nomorTagihan


					taxDetailMainText.text = "Rp  ${"$totalTax".formatCurrency()}"
					taxDetailPenaltyFeeText.text = "Rp  ${"$penaltyFee".formatCurrency()}"
					taxDetailTotalPaymentText.text = "Rp  ${"$totalPayment".formatCurrency()}"

					val paidText =
						SpannableStringBuilder(getString(R.string.qris_already_paid_but_not_update))
					val primeColor =
						ContextCompat.getColor(
							requireContext(),
							R.color.green_1
						)

					// if paid, not show but reload
					paidText.apply {
						// Both the colour span and the click span cover the last 10 characters of
						// the string resource; tapping them calls requestPayment to re-query the
						// bill status.
						setSpan(
							ForegroundColorSpan(primeColor),
							paidText.length - 10,
							paidText.length,
							0
						)

						setSpan(object : ClickableSpan() {
							override fun onClick(widget: View) {
								requestPayment()
							}
						}, paidText.length - 10, paidText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
						
						reloadText.text = paidText
					// LinkMovementMethod lets the ClickableSpan receive taps.
					reloadText.movementMethod = LinkMovementMethod.getInstance()
					}
				}
			} else {
				navigateUp()
				return
			}

			// The invoice is fetched only after a successful inquiry, so handleInvoice reads the
			// fresh statusTagihan.
			loadInvoice()
		} else if (state is Failure) {
			hasError = true
			hideOverlay()
			// Retries restart from the inquiry step, not the invoice step.
			showThrowableErrorWithRetry(state.error) { requestPayment() }
		} else if (state is Idle) {
			hasError = true
			hideOverlay()
			showNoInternet { requestPayment() }
		}
	}

	/**
	 * Load Invoice
	 */
	private fun loadInvoice() {
		// Called on first load, on retry and by the one-minute refresh; each call observes
		// invoiceState and then requests the invoice for the current inquiry.
		nagariViewModel.invoiceState.observe(this, ::handleInvoice)
		nagariViewModel.getInvoice(inquiry)
	}

	/**
	 * Handle Invoice
	 */
	private fun handleInvoice(state: ViewState<*>) {
		if (state is Loading) {
			// open overlay if pending sheet null
			if (invoice == null) {
				showOverlay()
			}
			return
		}
		if (state is Success) {
			hideOverlay()

			val result = (state as Success<InvoiceQrisDomainDao>).value
			invoice = result

			var text: String? = null
			var iconRes = 0
			var reload = false

			// Precedence is the invoice's paid flag, then its statusTagihan equal to
			// statusPaidOff, then substrings of the inquiry's statusTagihan. Only the unpaid and
			// waiting cases set reload, which is what shows the QR code; paid-off, expired and
			// paid set text and icon, and an unmatched status leaves the screen.
			if (result.paid) {
				text = requireContext().getString(R.string.paid_off) // lunas
				iconRes = R.drawable.ic_check_circle
			} else {
				val statusTagihan = "${result.statusTagihan}"
				if (statusTagihan == ApiEndpoints.statusPaidOff) {
					text = requireContext().getString(R.string.paid_off) // lunas
					iconRes = R.drawable.ic_check_circle
				} else if (!TextUtils.isEmpty(inquiry?.statusTagihan)) {
					val statusProses = inquiry!!.statusTagihan!!

					if (statusProses.contains(ApiEndpoints.statusUnpaid)) {
						text = requireContext().getString(R.string.scan_qris_for_pay) // scan qris untuk bayar
						reload = true
					} else if (statusProses.contains(ApiEndpoints.statusWaiting)) {
						text = requireContext().getString(R.string.scan_qris_for_pay) // scan qris untuk bayar
						reload = true
					} else if (statusProses.contains(ApiEndpoints.statusPaidOff)) {
						text = requireContext().getString(R.string.paid_off) // lunas
						iconRes = R.drawable.ic_check_circle
					} else if (statusProses.contains(ApiEndpoints.statusExpired)) {
						text = requireContext().getString(R.string.payment_expired) // pembayaran berakhir
						iconRes = R.drawable.ic_close_circle
					} else if (statusProses.contains(ApiEndpoints.statusPaid)) {
						text = requireContext().getString(R.string.paid) // dibayar
						iconRes = R.drawable.ic_check_circle
					} else {
						navigateUp()
					}
				}
			}

			// update UI
			binding.barcodeImage.setImageResource(iconRes)
			// When no branch matched, text is null and iconRes is 0, leaving both the icon and the
			// status text empty.
			binding.barcodeText.text = text

			// hide all relevant in qris section
			binding.downloadText.visibility = View.GONE
			// Both actions start hidden and are shown again below only for the matching state.
			binding.reloadText.visibility = View.GONE

			if (reload) {
				binding.reloadText.visibility = View.VISIBLE

				// fill qris detail
				binding.merchantNameText.text = result.merchantName
				
				// Optional fields are written only when present, so a null keeps whatever the view
				// showed before.
				result.nmid?.let {
					binding.nmidText.text = getString(R.string.nmid, it)
				}
				result.printedBy?.let {
					binding.printedByText.text = getString(R.string.printed_by, it)
				}
				result.expiredDate?.let {
					binding.expiredDateText.text = getString(R.string.expired, it)
				}

				val qrData = result.qrData
				// The QR code arrives as Base64 text; without it nothing can be scanned, so the
				// user is told and the screen closes.
				if (TextUtils.isEmpty(qrData)) {
					Toast.makeText(requireContext(), getString(R.string.error_message_data_not_found), Toast.LENGTH_SHORT).show()
					navigateUp()
				} else {
					val application = ValdevelApp.instance

					val imageView: AppCompatImageView = binding.barcodeImage
					val placeholderResId = R.drawable.ic_app

					// Clears the status icon set above so the QR image takes its place.
					imageView.setImageResource(0)

					if (!TextUtils.isEmpty(qrData)) {
						// Glide loads the decoded bytes directly, with the app icon as placeholder
						// and error image.
						val qrisUri = Base64.decode(qrData, Base64.DEFAULT)

						val request = Glide.with(application).load(qrisUri)
						var options = RequestOptions()
							.centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.ALL)
						if (placeholderResId > 0) {
							options = options.placeholder(placeholderResId)
						}
						val qrisRequest = request.apply(
							if (placeholderResId > 0) options.error(placeholderResId) else options
						)
						qrisRequest.transition(DrawableTransitionOptions())
						qrisRequest.into(imageView)
					}

					// Removing the previous callback first keeps at most one refresh queued, so
					// repeated successes don't stack timers.
					expiryRefresh?.let {
						handler.removeCallbacks(it)
					}

					// reload the invoice after one minute
					expiryRefresh = Runnable { loadInvoice() }
					// 60000 ms is one minute; the refresh calls loadInvoice, whose next Success
					// schedules it again while the status still sets reload.
					handler.postDelayed(expiryRefresh!!, 60000L)
				}
			} else if (text.orEmpty().contains(requireContext().getString(R.string.paid_off))) {
				// lunas
				binding.downloadText.visibility = View.VISIBLE
				// Reached when reload is false and the status text contains the paid-off string;
				// the download action then saves the QR section through saveQrisImage.
				binding.downloadText.setText(getString(R.string.download))
			}
		} else if (state is Failure) {
			hideOverlay()
			hasError = true
			// Invoice failures retry only the invoice request and keep the inquiry already shown.
			showThrowableErrorWithRetry(state.error) { loadInvoice() }
		} else if (state is Idle) {
			hideOverlay()
			hasError = true
			showGenericError(getString(R.string.error_message_connection_error)) { loadInvoice() }
		}
	}

	/**
	 * save downloaded qrisImage
	 */
	private fun saveQrisImage() {
		// If checkPermissions returns false, the save is repeated from onRequestPermissionsResult
		// once every permission is granted under permissionRequestCode.
		val localStorage = PermissionHelper(requireContext())

		val permissionList = ArrayList<String>()
		permissionList.add("Read External Storage")
		permissionList.add("Write External Storage")

		if (localStorage.checkPermissions(this, permissionList, permissionRequestCode)) {
			try {
				val mainView = binding.qrisLayout
				// Draws the QR section into a bitmap of its current size; its background, or white
				// when it has none, is painted first so the PNG is not transparent.
				val bitmap = Bitmap.createBitmap(mainView.width, mainView.height, Bitmap.Config.ARGB_8888)
				val canvas = Canvas(bitmap)

				val bgDrawable: Drawable? = mainView.background
				if (bgDrawable != null) bgDrawable.draw(canvas)
				else canvas.drawColor(Color.WHITE)

				mainView.draw(canvas)

				// From API 30 (VERSION_CODES.R) the file goes into a folder named after the app
				// inside the public Downloads directory; earlier versions use that folder at the
				// root of external storage.
				val folder: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/${getString(R.string.app_name)}")
				} else {
					File("${Environment.getExternalStorageDirectory()}/${getString(R.string.app_name)}")
				}

				if (!folder.exists()) folder.mkdirs()

				// The bill number names the file, so saving the same bill again overwrites the
				// earlier PNG.
				val fileName = inquiry!!.nomorTagihan
				val targetFile = "${folder.absolutePath}/${fileName}.png"

				val fileOutStream = FileOutputStream(targetFile)

				// The quality value 100 is ignored for PNG, which is lossless.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutStream)
				fileOutStream.close()

				Toast.makeText(requireContext(), getString(R.string.saved_to_folder, targetFile), Toast.LENGTH_SHORT).show()
			} catch (e: IOException) {
				// Write errors are shown in a toast with the exception's message, or its string
				// form when the message is null.
				Toast.makeText(requireContext(), e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
			}
		}
	}
}
