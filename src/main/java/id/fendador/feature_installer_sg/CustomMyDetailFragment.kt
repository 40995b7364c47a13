/*
 * Extends the request-detail screen with an attachment checklist for tax-service tickets. Once
 * setup completes, the stored area is read, the report view model loads attachments for its
 * kabupatenKotaId, and the result is shown through AttachmentAdapter or an error panel. The
 * adapter calls back here to view, clear or download a template for an attachment. pendingQuery
 * works as a mode switch: while it is non-empty, file selection, addComment and downloadFile act
 * on the attachment at the view model's selected position instead of the parent's flow.
 * awaitingBack turns the next back press or sheet hide into a detail refresh.
 */
package id.fendador.feature_installer_sg

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.tax.ui.AttachmentAdapter
import app.fragment.callbacks.UiState as ViewState
import app.solmedor.report.solmeDorAttachmentCallCoroutine
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportViewModel
import com.google.android.play.core.assetpacks.p_2
import app.config.ServiceConfig
import tax.report.attachments.RefreshSptpdAction
import tax.report.attachments.ShowAttachmentAction
import tax.report.attachments.SptpdAttachmentSender
import tax.report.attachments.SptpdFileStateHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore as PrefHelper

class CustomMyDetailFragment : DetailMyRequestFragment(), AttachmentAdapter.AttachmentActionListener {

    /**
     * Set by onViewFile for non-http attachments and cleared after a path update succeeds or a
     * reload finds an unfinished attachment.
     */
    private var pendingQuery: String? = null
    /**
     * Consumed once: the next back press or sheet hide resets it and refetches the detail.
     */
    var awaitingBack = false

    val viewModel2: SolmeDorReportViewModel by viewModel()
    private val adapter = AttachmentAdapter(this)

    override fun handleBack() {
        if (awaitingBack) {
            awaitingBack = false
            collapseSheet()
            fetchDetail()
        } else {
            super.handleBack()
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        with(binding) {
            btnUpdateAttachment.safeClick {
                validateMandatoryFields()
            }
        }
    }

    override fun onSetupComplete() {
        ticket?.apply {
            // The code match ignores case, and only status 0 tickets load the attachment list;
            // other tickets keep the parent's view.
            if (!isGenericType && code.equals(ServiceConfig.TAX_SERVICE_CODE, false)) {
                if (status == 0) {
                    viewModel2.apply {
                        taxObjectId = quatatecLayananId
                        draftId = ticketId
                    }

                    loadKabupatenReport()
                }
            }
        }
    }

    private fun loadKabupatenReport() {
        // This needs a stored SELECTED_AREA that parses. Otherwise kabupatenRef is null and the
        // error state shows instead.
        val areaJson = PrefHelper.getString("SELECTED_AREA")
        val kabupatenRef: LocalGovtDomainDao? = if (!TextUtils.isEmpty(areaJson)) {
            try {
                ValdevelApp.converter.fromJson(LocalGovtDomainDao::class.java, areaJson) as LocalGovtDomainDao?
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        viewModel2.attachmentsResult.observe(this, ::handleLaporSPTPDAttachment)
        // Missing or unparsable SELECTED_AREA gives a null id, so the error panel is shown and the
        // use case never runs; the observer above is already attached by then.
        val kabupatenKotaId = kabupatenRef?.kabupatenKotaId ?: return showErrorState()
        viewModel2.executeUseCase { solmeDorAttachmentCallCoroutine(viewModel2, kabupatenKotaId) }
    }

    private fun handleLaporSPTPDAttachment(viewState: ViewState<*>?) {
        when (viewState) {
            is ViewState.Loading -> showOverlay()
            is ViewState.Failure -> {
                hideOverlay()
                showErrorState()
            }
            is ViewState.Success<*> -> {
                hideOverlay()
                SptpdAttachmentSender(this).sendAttachments()

                adapter.run {
                    // Clearing first makes the adapter take the new list even when the view model
                    // returns the same instance.
                    submitList(null)
                    submitList(viewModel2.getAttachments())
                }

                binding.layoutError.llError.isVisible = false
                binding.rvDocument.isVisible = true
                binding.btnUpdateAttachment.isVisible = false

                // The last attachment that still has no file or has not been sent yet
                viewModel2.getAttachments().lastOrNull {
                    TextUtils.isEmpty(it.filePath) || it.sendStatus == 0
                }?.run {
                    binding.tvAttachment.text = getString(R.string.attach)

                    binding.rvDocument.apply {
                        layoutManager = LinearLayoutManager(this@CustomMyDetailFragment.context, LinearLayoutManager.VERTICAL, false)
                        adapter = this@CustomMyDetailFragment.adapter
                    }

                    adapter.notifyDataSetChanged()
                    pendingQuery = null
                    binding.btnUpdateAttachment.isVisible = true
                } ?: run {
                    // Reached only when every attachment has a file and a non-zero sendStatus.
                    setupAttachmentList()
                    updateAttachments()
                }
            }
            is ViewState.Error -> {
                hideOverlay()
                showErrorState()
            }
            else -> {}
        }
    }

    /**
     * Hides the list and update button; the retry button reruns the whole area lookup and load.
     */
    private fun showErrorState() {
        binding.layoutError.llError.isVisible = true
        binding.rvDocument.isVisible = false
        binding.btnUpdateAttachment.isVisible = false

        binding.layoutError.ivErrorImage.setImageResource(R.drawable.img_action_not_found)
        binding.layoutError.tvErrorTitle.text = getString(R.string.error_message_something_went_wrong)
        binding.layoutError.tvErrorTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        binding.layoutError.tvErrorTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_small))

        binding.layoutError.btnErrorAction.text = getString(R.string.try_again)
        binding.layoutError.btnErrorAction.setTextColor(ContextCompat.getColor(ValdevelApp.applicationContext, R.color.red_1))
        binding.layoutError.btnErrorAction.safeClick {
            loadKabupatenReport()
        }
    }

    /**
     * Example: missing names A and B set the error to the mandatory text followed by "A, B";
     * sending starts only when nothing is missing.
     */
    fun validateMandatoryFields() {
        val mandatoryMessage = getString(R.string.mandatory)
        binding.tvAttachment.error = null

        val missingAttachmentNames = viewModel2.getMissingAttachmentNames()
        if (missingAttachmentNames.isNotEmpty()) {
            binding.tvAttachment.error = "${mandatoryMessage} ${missingAttachmentNames.joinToString(", ")}"
        } else {
            viewModel2.sendResult.observe(this, SptpdFileStateHandler(this))
            viewModel2.sendImage(true)
        }
    }

    /**
     * Clears the selected attachment's path by passing null to updateSelectedFilePath. Paths
     * containing "http" count as uploaded and are kept; a null filePath becomes the text "null" in
     * the template and passes this check.
     */
    override fun onUploadRequested(position: Int) {
        viewModel2.setSelectedFilePosition(position)

        val filePath = "${viewModel2.getAttachments()[viewModel2.getSelectedFilePosition()].filePath}"
        if (filePath.contains("http")) {
            Toast.makeText(requireContext(), getString(R.string.cant_delete_uploaded_document), Toast.LENGTH_SHORT).show()
            return
        }

        // The adapter is refreshed only when the view model reports that the change took effect.
        if (viewModel2.updateSelectedFilePath(null)) {
            adapter.notifyDataSetChanged()
            pendingQuery = null
        }
    }

    /**
     * Remote paths open at once with false. Local ones select the position and enter pending mode
     * first; an empty path then asks for storage permission, and a non-empty one opens with true.
     */
    override fun onViewFile(position: Int, path: String?) {
        val url = path.orEmpty()
        if (url.contains("http")) {
            openAttachment(url, false)
        } else {
            viewModel2.setSelectedFilePosition(position)
            pendingQuery = ServiceConfig.TAX_SERVICE_CODE
            if (url.isEmpty()) {
                requestStoragePermission()
            } else {
                openAttachment(url, true)
            }
        }
    }

    /**
     * Requires a stored SELECTED_AREA that parses, otherwise the non-null assertion below throws.
     * The URL combines the area id with the attachment's type code and template file name.
     */
    override fun onDownloadTemplate(dao: TaxAttachmentDomainDao) {
        val areaJson = PrefHelper.getString("SELECTED_AREA")
        val kabupatenRef: LocalGovtDomainDao? = if (!TextUtils.isEmpty(areaJson)) {
            try {
                ValdevelApp.converter.fromJson(LocalGovtDomainDao::class.java, areaJson) as LocalGovtDomainDao?
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        downloadUrl = p_2.b(
            kabupatenRef!!.kabupatenKotaId,
            "${dao.kodeJenisLampiran}",
            "${dao.templateFileName}"
        )
        downloadFileName = "${ValdevelApp.applicationContext.getString(R.string.template)} ${dao.namaJenisLampiran}"
        val token = PrefHelper.getString("USER_TOKEN")
        // The token gets the CTL-BEARER prefix only when non-empty; otherwise an empty header is
        // passed.
        downloadFile(if (!TextUtils.isEmpty(token)) "CTL-BEARER $token" else "")
    }

    /**
     * In pending mode a non-null path goes to addComment, which stores it on the selected
     * attachment; a null path is dropped.
     */
    override fun onFileSelected(filePath: String?) {
        if (TextUtils.isEmpty(pendingQuery)) {
            super.onFileSelected(filePath)
        } else {
            filePath?.let {
                addComment(it)
            }
        }
    }

    override fun addComment(filePath: String?) {
        if (TextUtils.isEmpty(pendingQuery)) {
            super.addComment(filePath)
        } else {
            if (viewModel2.updateSelectedFilePath(filePath)) {
                adapter.notifyDataSetChanged()
                pendingQuery = null
            }

            // Clears the error left by validateMandatoryFields once the last missing file has been
            // picked.
            if (viewModel2.getMissingAttachmentNames().isEmpty()) {
                binding.tvAttachment.error = null
            }
        }
    }

    /**
     * In pending mode the media viewer opens instead of the parent download, with refresh and show
     * actions bound to this fragment and the selected position, plus the same bearer header form.
     */
    override fun downloadFile(url: String?, title: String?, editable: Boolean) {
        if (TextUtils.isEmpty(pendingQuery)) {
            super.downloadFile(url, title, editable)
        } else {
            val selectedPos = viewModel2.getSelectedFilePosition()
            val header = PrefHelper.getString("USER_TOKEN")

            showMediaViewer(
                url,
                title,
                true,
                RefreshSptpdAction(this),
                ShowAttachmentAction(this, selectedPos),
                if (!TextUtils.isEmpty(header)) "CTL-BEARER $header" else ""
            )
        }
    }

    /**
     * Same consume-once handling as handleBack, but without collapsing the sheet, since it is
     * already hidden.
     */
    override fun onSheetHidden() {
        if (awaitingBack) {
            awaitingBack = false
            fetchDetail()
        } else {
            super.onSheetHidden()
        }
    }
}
