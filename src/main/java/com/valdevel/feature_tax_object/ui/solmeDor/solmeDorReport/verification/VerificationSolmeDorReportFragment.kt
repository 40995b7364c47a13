/*
 * Shows a verification screen for a tax report. It fills the user's name, email and phone from the
 * stored user JSON and lists the attachments loaded through the view model. Picking a file stores
 * its local path on the waiting row of the view model's shared list, and the adapter is redrawn
 * from that same list. The verify button needs the terms checkbox ticked; validateAndSubmit then
 * checks that no required file is missing before sending the data and observing verificationState.
 * The argument fields set in onInit are read later by onFirstStart, onStart, the template download
 * and the submit step.
 */
package com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.activity.result.c_2
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.tax.ui.AttachmentAdapter
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import app.fragment.callbacks.Failure
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.databinding.FragmentVerificationSolmeDorReportBinding
import verification.callAttachment
import verification.sendData
import verification.TermsClickableSpan
import verification.VerificationRetryAction
import verification.ViewStateHandlerFunction
import verification.VerificationStateUpdateAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.PermissionHelper
import prefs.PrefsStore
import keyboard.KeyboardUtils

/**
 * Also acts as the attachment adapter's listener, so taps on a row call back into
 * onUploadRequested, onViewFile and onDownloadTemplate.
 */
class VerificationSolmeDorReportFragment :
    BaseAppFragment(),
    AttachmentAdapter.AttachmentActionListener {

    val viewModel: VerificationSolmeDorReportViewModel by viewModel()
    private val binding by FragmentAutoClearedValueBinding(FragmentVerificationSolmeDorReportBinding::bind)
    private val attachmentAdapter = AttachmentAdapter(this)

    /**
     * These flags decide whether closing the sheet also navigates up; hasUploadFailed is set when
     * the attachment load fails or is idle, and cleared when it succeeds.
     */
    var isUploading: Boolean = false
    var hasUploadFailed: Boolean = false

    private var passData: String? = null
    private var passAction: String? = null
    /**
     * -1 means the id argument was absent; the value is used for loading attachments, building
     * template URLs and sending data.
     */
    private var passId: Int = -1

    override fun getLayoutId(): Int = R.layout.fragment_verification_non_pbb_report

    override fun onInit() {
        passData = requireArguments().getString(getString(R.string.pass_data))
        passAction = requireArguments().getString(getString(R.string.pass_action))
        if (passAction != null) {
            // Turns each literal {slash} token back into a slash, so a{slash}b becomes a/b before
            // it is shown in etOpName.
            passAction = passAction!!.replace("{slash}", "/")
        }
        passId = requireArguments().getInt(getString(R.string.pass_id), -1)
    }

    override fun onFirstStart() {
        // 1. Setup Adapter
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvDocument.layoutManager = layoutManager
        binding.rvDocument.adapter = attachmentAdapter

        // 2. Isi Data User
        var userModel: UserDomainDao? = null
        var userJson: String? = null
        // Reading and parsing are guarded separately; any failure leaves userModel null and the
        // user fields keep their layout text.
        try {
            userJson = PrefsStore.getString("USER_DATA")
        } catch (e: Exception) {
        }
        try {
            if (!TextUtils.isEmpty(userJson)) {
                userModel = ValdevelApp.serializer.deserialize(UserDomainDao::class.java, userJson!!) as UserDomainDao?
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        userModel?.let {
            binding.tvFullName.text = it.fullName
            binding.tvEmail.text = it.email

            it.profiles?.let { profiles ->
                for (prof in profiles) {
                    // Only the first profile named noTelp supplies the phone number; the string
                    // template turns a null name into "null", so such a profile never matches.
                    if ("${prof.name}".equals("noTelp")) {
                        binding.tvPhoneNumber.text = prof.actualValue
                        break
                    }
                }
            }
        }

        // 3. Setup Teks Statis
        binding.etOpName.text = passAction
        binding.etNopd.text = passData

        // Bagian syarat layanan diberi warna dan bisa diklik
        val texts = SpannableStringBuilder(getString(R.string.action_term_service))
        // Colours and makes clickable characters 61 through 99 of the terms text, since the end
        // index is exclusive; the string must be at least 100 characters long or setSpan throws.
        texts.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary_1)), 61, 100, 0)
        texts.setSpan(TermsClickableSpan(this), 61, 100, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.cbTermService.text = texts
        // LinkMovementMethod lets the clickable span receive taps inside the checkbox text.
        binding.cbTermService.movementMethod = LinkMovementMethod.getInstance()

        // 4. Mulai Load Dokumen
        loadAttachments()
    }

    fun loadAttachments() {
        // Observes first, then starts the load; each non-null state is passed to handleAttachment.
        viewModel.documentsState.observe(this) { state -> state?.let { handleAttachment(it) } }

        // Muat lampiran via use case
        viewModel.executeUseCase { viewModel.callAttachment(passId) }
    }

    private fun handleAttachment(state: ViewState<List<TaxAttachmentDomainDao>>) {
        when (state) {
            is Loading -> showOverlay()
            is Success -> {
                hideOverlay()
                hasUploadFailed = false
                // Submitting null first clears the adapter, so the new list is bound from scratch.
                attachmentAdapter.submitList(null)
                attachmentAdapter.submitList(state.value)
                // The header visibility follows the view model's list, not the list just
                // submitted.
                refreshAttachments()
            }

            is Failure -> {
                hideOverlay()
                hasUploadFailed = true
                // Both the error and the no-internet prompts retry by running loadAttachments
                // again.
                showThrowableErrorWithRetry(state.error) { loadAttachments() }
            }

            is Idle -> {
                hideOverlay()
                hasUploadFailed = true
                showNoInternet { loadAttachments() }
            }
        }
    }

    override fun loadData() {
        // Tidak perlu implementasi
    }

    override fun setupListeners() {
        binding.btnVerification.setOnClickListener { view ->
            KeyboardUtils.lockClick(view)
            // The button is disabled at once and re-enabled by the delayed post 1400 ms later, so
            // it takes one press in that window whatever validation decides.
            if (view is TextView) { view.isEnabled = false; view.isClickable = false }
            if (view.context != null) c_2.j(view, ValdevelApp, view)

            // With the checkbox unticked only an error message shows; nothing is validated or
            // sent.
            if (!binding.cbTermService.isChecked) {
                showErrorMessage(getString(R.string.not_yet_agree_term_service))
            } else {
                // Panggil helper validasi yang sudah didefinisikan di companion object bawah
                validateAndSubmit(this)
            }

            try {
                Handler(Looper.getMainLooper()).postDelayed({
                    view?.let {
                        try {
                            KeyboardUtils.releaseClick(it)
                            if (it is TextView) { it.isEnabled = true; it.isClickable = true }
                        } catch (e: Exception) { e.printStackTrace() }
                    }
                }, 1400)
            } catch (e: Exception) { e.printStackTrace() }
        }

        leadingIconView?.setOnClickListener { view ->
            if (view.context != null) c_2.j(view, ValdevelApp, view)
            // Leaves the screen when uploading or after a failed load; otherwise it only collapses
            // the sheet.
            if (isUploading || hasUploadFailed) navigateUp() else collapseSheet()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 124 is the request code used by hasStoragePermission; the picker is opened only if no
        // permission was denied, and an empty result array counts as no denial.
        if (requestCode == 124) {
            var deniedCount = 0
            for (permission in grantResults) if (permission != PackageManager.PERMISSION_GRANTED) deniedCount++
            if (deniedCount == 0) if (hasStoragePermission()) requestStorageAccess(false)
        }
    }

    /**
     * Navigates up under the same condition as the leading icon; otherwise it does nothing.
     */
    override fun onSheetHidden() = if (isUploading || hasUploadFailed) navigateUp() else Unit

    /**
     * The sheet is collapsed before the base class navigates up.
     */
    override fun navigateUp() { collapseSheet(); super.navigateUp() }

    override fun onDestroyView() { super.onDestroyView() }

    override fun onStart() {
        // With no pass data there is nothing to verify, so navigation up starts before the toolbar
        // is set.
        if (TextUtils.isEmpty(passData)) super.navigateUp()
        super.onStart()
        showToolbarWithDefaults(getString(R.string.request_manage_tax_object), null, BaseActivity.MODE_PRIMARY)
    }

    // ==========================================
    // VERIFICATION ACTIONS (onFileSelected)
    // ==========================================

    override fun onFileSelected(path: String?) {
        // Cukup untuk mencentang/menyimpan path tanpa upload
        if (!path.isNullOrEmpty()) {
            // The target row is the position stored by onViewFile; -1 means no row is waiting, so
            // the path is dropped.
            val selectedPos = viewModel.selectedPositionView.value ?: -1
            if (selectedPos > -1) {
                viewModel.setAttachmentFilePath(selectedPos, path)
                refreshAttachments()
                viewModel.attachmentsIndex.value = -1
            }
        }
        // Hilangkan error merah jika semua file sudah terisi
        if (viewModel.getMissingFileNames().size == 0) {
            binding.tvDocument.error = null
        }
    }

    private fun refreshAttachments() {
        // Zero attachments hide the document header, and three show it; the whole list is then
        // rebound because paths change in place on the shared rows.
        if (viewModel.getAttachments().size == 0) binding.tvDocument.visibility = View.GONE else binding.tvDocument.visibility = View.VISIBLE
        attachmentAdapter.notifyDataSetChanged()
    }

    // ==========================================
    // ADAPTER INTERFACE IMPLEMENTATION
    // ==========================================

    override fun onUploadRequested(position: Int) {
        // Hapus path lokal lampiran
        viewModel.setAttachmentFilePath(position, null)
        // Clearing the path makes a required row (status 1) count as missing again.
        refreshAttachments()
    }

    override fun onViewFile(position: Int, pathUrl: String?) {
        // An empty URL means the row has no file yet: its position is remembered for
        // onFileSelected and the picker is requested; otherwise the file opens in the media viewer
        // with update and retry actions bound to this row.
        if (TextUtils.isEmpty(pathUrl)) {
            viewModel.attachmentsIndex.value = position
            if (hasStoragePermission()) requestStorageAccess(false)
        } else {
            showMediaViewer(pathUrl!!, pathUrl, true, VerificationStateUpdateAction(this, position), VerificationRetryAction(this, position), null)
        }
    }

    override fun onDownloadTemplate(itemAttachment: TaxAttachmentDomainDao) {
        val icon = passId
        val parentDir = "${itemAttachment.kodeJenisLampiran}"
        val fileName = "${itemAttachment.templateFileName}"
        var apiUrl = PrefsStore.getString("URL_TARGET_FENDADOR_API")
        // When no target is stored, a built-in base address is used.
        if (TextUtils.isEmpty(apiUrl)) {
            apiUrl = when ("prod") { "dev" -> "https://testapi.gov-portal.example/"; "demo" -> "https://demo.api.gov-portal.example/"; else -> "https://api.gov-portal.example/" }
        }
        // For example, passId 7, kind code K1 and template t.pdf give the base followed by
        // revenue/tax/kabupaten-kota/7/user-pelaporan-non-pbb/configurations/K1/t.pdf.
        downloadUrl = "${apiUrl}revenue/tax/kabupaten-kota/$icon/user-pelaporan-non-pbb/configurations/$parentDir/$fileName"
        downloadFileName = "${ValdevelApp.getInstance().getString(R.string.template)} ${itemAttachment.namaJenisLampiran}"

        val token = PrefsStore.getString("USER_TOKEN")
        // Sends the stored token after its scheme prefix, or an empty string when no token is
        // stored.
        downloadFile(if (!TextUtils.isEmpty(token)) "CTL-BEARER $token" else "")
    }

    /** Storage permission for the file picker: asked for under request code 124 when missing. */
    fun hasStoragePermission(): Boolean =
        PermissionHelper(context).checkPermissions(this, listOf("Read External Storage", "Write External Storage"), 124)

    companion object {
        // ==========================================
        // SUBMIT / VALIDATION LOGIC
        // ==========================================
        fun validateAndSubmit(fragment: VerificationSolmeDorReportFragment) {
            // Takes the fragment so it can reach its private binding and fields; the error is
            // cleared first, then set to the mandatory text plus the missing names joined by
            // commas, such as the text followed by A, B.
            val errorText = fragment.getString(R.string.mandatory)
            fragment.binding.tvDocument.error = null

            val missingFiles = fragment.viewModel.getMissingFileNames()
            var isDocumentValid = missingFiles.size == 0
            if (!isDocumentValid) {
                fragment.binding.tvDocument.error = "$errorText ${missingFiles.joinToString(", ")}"
            }

            // Jika semua lampiran lengkap secara lokal
            if (isDocumentValid) {
                // verificationState is observed only once every required file has a path; each
                // non-null state goes to ViewStateHandlerFunction.
                fragment.viewModel.verificationState.observe(fragment) { state -> state?.let { ViewStateHandlerFunction(fragment)(it) } }
                // Kirim data verifikasi bila tidak ada lampiran wajib yang kosong
                val model = fragment.viewModel
                if (model.getMissingFileNames().size == 0) {
                    // Sends passId and passData through the view model's use case runner.
                    model.executeUseCase { model.sendData(fragment.passId, fragment.passData!!) }
                }
            }
        }
    }
}
