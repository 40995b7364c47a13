package com.valdevel.telnevia.ui.group

import app.ui.garrodor.AttachmentImageAdapter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.activity.result.c_2
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.protobuf.h1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.group.GroupDetailSpinnerBulkUpdate
import app.group.NoOpAction
import app.group.NoOpBiAction
import app.group.NoOpCallback
import app.group.SpinnerSelectionHandler
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.BaseFragment
import app.fragment.callbacks.DialogDismissClickListener
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.UiState as ViewState
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.telnevia.ui.create.AreaBuilderViewModel
import com.valdevel.feature_quatatec_lite.R
import com.valdevel.feature_quatatec_lite.databinding.FragmentGroupDetailBinding
import com.valdevel.form_builder.WidgetBuilder
import app.helper.DownloadHelper
import app.helper.FileList
import common.R as CommonR
import prefs.PrefsStore
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.util.Locale

/**
 * Opens a group form detail from JSON that launch stores in preferences, and lets its attachments
 * be viewed or downloaded.
 */
class GroupDetailFragment : BaseAppFragment(), AttachmentImageAdapter.AttachmentImageListener {
    private var formBuilder: WidgetBuilder? = null
    private var passId: Int = 0
    private var formBuilderDao: FormBuilderDomainDao? = null
    private var attachmentAdapter: AttachmentImageAdapter? = null
    private val attachments = ArrayList<AttachmentDomainDao>()
    var delayedRunnable: Runnable? = null


    override fun getLayoutId(): Int = R.layout.fragment_group_detail

    val viewModel: AreaBuilderViewModel by viewModel()

    override fun onAttachmentClick(attachment: AttachmentDomainDao) {
        val src = attachment.filePath

        // The checks below let src be treated as non-null, so the !! cannot throw.
        if (!TextUtils.isEmpty(src)) {
            var isLoadInPlace = false

            // Only a non-image local path is opened in another app. Images and http sources are
            // handled below.
            if (
                !FileList.isImage(src) &&
                !src!!.startsWith("http", false)
            ) {
                val file = File(src)

                // A local non-image path whose file is missing falls through to the download
                // prompt.
                if (file.exists()) {
                    FileList.openWith(
                        requireContext(),
                        src,
                        requireContext().getString(CommonR.string.open_file_with)
                    )
                    isLoadInPlace = true
                }
            }

            if (!isLoadInPlace) {
                // A remote file, or a missing local one, must be downloaded before it can be
                // viewed. Images open directly in the media viewer.
                if (!FileList.isImage(src)) {
                    if (src != null) {
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setMessage(getString(R.string.you_must_download_for_view))
                        builder.setCancelable(false)
                        builder.setPositiveButton(
                            getString(R.string.download),
                            // DialogOptionClickListener(this, src, builder, 2) does this; it joins the build with
                            // DetailMyRequestFragment (its action 1), until then the same two steps run here.
                            { _, _ -> setDetailUrl(src); builder.create().dismiss() }
                        )
                        builder.setNegativeButton(
                            getString(R.string.no),
                            DialogDismissClickListener(builder, 4)
                        )

                        val dialog = builder.create()
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.show()
                    }
                } else {
                    isLoadInPlace = true
                }

                if (isLoadInPlace) {
                    showMediaViewer(src, src, false, NoOpAction, NoOpCallback, null)
                }
            }
        }
    }

    val binding by FragmentAutoClearedValueBinding(FragmentGroupDetailBinding::bind)


    override fun onInit() {
        // Launch writes this key before navigating here, and it is removed below so the stored
        // form is used only once.
        val key = PrefsStore.getString("GROUP_DETAIL_VIEWER")

        // Falls back to 0 when the argument is absent.
        passId = requireArguments().getInt(
            getString(R.string.pass_id),
            0
        )

        // A missing key makes key!! throw. The catch then leaves formBuilderDao null, and
        // onFirstStart navigates up.
        try {
            formBuilderDao = ValdevelApp.jsonConverter.fromJson(
                FormBuilderDomainDao::class.java,
                key!!
            ) as FormBuilderDomainDao?
        } catch (e: Exception) {
            e.printStackTrace()
        }

        PrefsStore.remove("GROUP_DETAIL_VIEWER")
    }

    override fun onFirstStart() {
        downloader = DownloadHelper()

        // Without a form there is nothing to show, so the screen closes.
        formBuilderDao?.let {
            formBuilder = WidgetBuilder(
                context = requireContext(),
                fragment = this,
                container = binding.llFormBuilder,
                formBuilder = it,
                mode = passId,
                0,
                preview = true,
                scrollView = binding.root,
                onValueChanged = NoOpBiAction,
                onGroupItemChanged = { _, _, dao ->
                    launch(this, dao, 0)
                },
                onElementSelected = SpinnerSelectionHandler(this)

            ).apply {
                renderForm()
            }

            attachmentAdapter = AttachmentImageAdapter(this, attachments)
            val layoutManager =
                LinearLayoutManager(
                    context, RecyclerView.HORIZONTAL, false
                )
            binding.rvDocument.layoutManager =
                layoutManager
            binding.rvDocument.adapter = attachmentAdapter

        } ?: run { navigateUp() }
    }

    override fun setupListeners() {
        leadingIconView?.setOnClickListener {

            if (it.context != null) {
                c_2.j(it, ValdevelApp, it)
            }

            navigateUp()
        }

    }

    override fun loadData() {

    }

    fun observeBuilderData() {
        if (!viewModel.isSaved) {
            // Bulk spinner data is requested only while unsaved and only when both selections are
            // non-empty.
            if (viewModel.selectedAreaIds.size > 0 && viewModel.selectedElements.size > 0) {
                viewModel.elementsLiveData.observe(
                    this,
                    ::handleSpinnerBuilderBulkDataState
                )
                viewModel.loadSpinnerBuilderBulkData()
            }
        }
    }

    private fun handleSpinnerBuilderBulkDataState(state: ViewState<*>) {
        when (state) {
            is ViewState.Loading -> {
            }

            is ViewState.Success<*> -> {
                val elements = state.value as List<ElementDomainDao>
                val builder = formBuilder

                if (builder != null) {
                    h1_2.L {
                        GroupDetailSpinnerBulkUpdate(
                            elements,
                            builder
                        ).run()
                    }
                }

                // Runs again after each success, so requests repeat while the same conditions
                // still hold.
                observeBuilderData()
            }

            is ViewState.Failure -> {
            }

            is ViewState.Idle -> {
            }
        }
    }

    override fun onSheetHidden() {
        navigateUp()
    }

    override fun onDestroyView() {
        // Drops a pending delayed task so it cannot run after the view is gone.
        delayedRunnable?.let { mainHandler.removeCallbacks(it) }
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Counts denied results, so the download is retried only when every permission was
        // granted.
        if (requestCode == 127) {
            var success = 0

            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    success++
                }
            }

            if (success == 0) {
                // Semua izin diberikan, ulangi unduhan dengan URL yang tersimpan
                setDetailUrl(null)
            }
        }
    }

    /**
     * A null url reuses the stored downloadUrl and downloadFileName, as in the permission retry.
     */
    fun setDetailUrl(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            downloadUrl = url
            // Takes the text after the last '/' and capitalises its first letter, e.g.
            // ".../files/report.pdf" gives "Report.pdf". An url ending in '/' gives an empty name,
            // and substring(0, 1) then throws.
            val name = url!!.substring(url.lastIndexOf('/') + 1)
            downloadFileName = name.substring(0, 1).uppercase(Locale.getDefault()) + name.substring(1)
        }

        var authToken = PrefsStore.getString("USER_TOKEN")
        // Sends an empty string when no token is stored.
        authToken =
            if (!TextUtils.isEmpty(authToken)) "CTL-BEARER $authToken" else ""

        // The download starts only when a downloader exists and both url and file name are set.
        if (downloader != null && !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(
                downloadFileName
            )
        ) {
            downloadFile(authToken)
        }
    }


    override fun onStart() {
        super.onStart()
        // Uses the default detail title when no form was loaded.
        val toolbarTitle = formBuilderDao?.title ?: getString(R.string.detail_request_service)
        showToolbarWithDefaults(toolbarTitle, null, 0)
    }


    companion object GroupDetailNavigator {

        /**
         * Menyimpan form builder sebagai JSON lalu membuka
         * detail grup melalui deep link.
         */
        fun launch(
            fragment: BaseAppFragment,
            dao: FormBuilderDomainDao,
            passId: Int
        ) {
            // The same key that onInit reads and then removes.
            val key = "GROUP_DETAIL_VIEWER"
            PrefsStore.putString(
                key,
                ValdevelApp.jsonConverter.toJson(dao)
            )

            // passId is formatted into the deep-link string resource.
            val uri = Uri.parse(
                ValdevelApp.getAppContext().getString(
                    R.string.telnevia_group_detail,
                    passId
                )
            )

            BaseFragment.navigateTo(fragment, uri)
        }
    }


}
