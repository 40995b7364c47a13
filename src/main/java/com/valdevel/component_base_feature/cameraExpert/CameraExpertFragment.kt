/*
 * Collects images in a three-column grid and hands them back to the previous screen, either as one
 * image path or merged into a PDF. The list lives in CameraExpertViewModel. When the list is
 * empty, setupRecyclerView puts an empty-string entry at index 0, so real images start at index 1.
 * Each add, replace or remove updates the view model and then rebuilds the grid through
 * setupRecyclerView. The save button returns its result under CAMERA_EXPERT_RESULT through
 * setPreviousResult and then navigates up.
 */
package com.valdevel.component_base_feature.cameraExpert

import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.DisplayMetrics
import androidx.activity.result.c_2
import androidx.datastore.preferences.protobuf.h1_2
import androidx.recyclerview.widget.GridLayoutManager
import app.area.SelectedArea
import app.fragment.callbacks.CreateCaptureUriAction
import app.fragment.callbacks.PickImageAction
import app.helper.FileList
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.BaseFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.component_base_feature.R
import com.valdevel.component_base_feature.databinding.FragmentCameraExpertBinding
import com.valdevel.core.ValdevelApp
import org.koin.androidx.viewmodel.ext.android.viewModel
import gartara.CreatePdfCoroutine
import gartara.FragmentDelegateD
import gartara.FragmentDelegateE
import util.DimensUtil
import java.io.File
import java.io.FileOutputStream

class CameraExpertFragment : BaseAppFragment(), CameraExpertAdapter.PhotoActionListener {

    companion object {
        const val CAMERA_EXPERT_RESULT = "CAMERA_EXPERT_RESULT"
    }

    private val binding = FragmentAutoClearedValueBinding(FragmentCameraExpertBinding::bind)
    val viewModel: CameraExpertViewModel by viewModel()
    private var itemWidth = 100

    /**
     * Rebuilds the grid from scratch with a new adapter on each call. The cell size is itemWidth
     * divided by 3, so onStart must measure itemWidth before calling this.
     */
    fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        binding.getBinding(this).rvImg.layoutManager = layoutManager
        val adapter = CameraExpertAdapter(this, (itemWidth / 3))
        binding.getBinding(this).rvImg.adapter = adapter

        // An empty list gets an empty-string entry at index 0, which is why the save button treats
        // a single entry as no images at all.
        if (viewModel.getAttachments().size == 0) {
            viewModel.addAttachment("")
        }

        // Submitting null first drops the previous list, so the same list object from the view
        // model is shown again in full.
        adapter.submitList(null)
        adapter.submitList(viewModel.getAttachments())
        adapter.notifyDataSetChanged()
    }

    /**
     * The pick sheet opens only when storage permission is already granted and the host activity
     * is a BaseAppActivity; otherwise nothing happens here.
     */
    fun requestStoragePermission() {
        if (FileList.checkStoragePermission(this)) {
            requireContext()
            if (activity is BaseAppActivity) {
                (activity as BaseAppActivity).showPickMediaSheet(
                    true,
                    CreateCaptureUriAction(this),
                    PickImageAction(this)
                )
            }
        }
    }

    override fun onInit() {
    }

    override fun onFirstStart() {
    }

    override fun setupListeners() {
        binding.getBinding(this).btnSave.setOnClickListener {
            if (it.context != null) {
                c_2.j(it, ValdevelApp, it)
            }

            // With the index-0 entry counted, size 1 means no images and shows an error. Size 2
            // means one image at index 1, whose path is returned as is. Size 3 or more is merged
            // into a PDF.
            if (viewModel.getAttachments().size <= 1) {
                showErrorMessage(getString(R.string.please_select_image))
            } else {
                if (viewModel.getAttachments().size == 2) {
                    //kalau cuman satu page jadikan satu image aja
                    //langsung result callback
                    setPreviousResult(
                        viewModel.getAttachments()
                            .get(1), CAMERA_EXPERT_RESULT
                    )
                    navigateUp()
                } else {
                    //convert image menjadi pdf
                    //dan resultnya berupa path pdf
                    val name = "FILE_" + System.currentTimeMillis() + ".pdf"

                    val appName = ValdevelApp.context.getString(R.string.app_name)
                    // On API 30 and above the folder is Downloads/<app name>; below that it sits
                    // at the root of external storage. Missing folders are created first.
                    val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/$appName")
                    } else {
                        File("${Environment.getExternalStorageDirectory()}/$appName")
                    }

                    if (!file.exists()) {
                        file.mkdirs()
                    }

                    val fileName = file.absolutePath + "/" + name
                    val outputStream = FileOutputStream(fileName)

                    val pdf = PdfDocument()

                    // blocks until every image has been added as a page
                    h1_2.L {
                        CreatePdfCoroutine(
                            viewModel.getAttachments(),
                            pdf,
                        )(this)
                    }

                    // The document is written only after every page has been added, and then both
                    // the document and the stream are closed.
                    pdf.writeTo(outputStream)
                    pdf.close()
                    outputStream.close()

                    // A file over the limit is deleted and not returned. The limit shown to the
                    // user is 2 or 5, chosen by SelectedArea.isRestricted().
                    if (FileList.isSizeAllowed(fileName)) {
                        setPreviousResult(fileName, CAMERA_EXPERT_RESULT)
                        navigateUp()
                    } else {
                        // The oversized PDF is removed, so it does not stay behind in the public
                        // folder.
                        try {
                            val file = File(fileName)
                            if (file.exists()) {
                                file.delete()
                            }
                        } catch (e: Exception) {
                            try {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        val size = if (SelectedArea.isRestricted()) 2 else 5
                        showErrorMessage(
                            getString(
                                R.string.file_to_big,
                                "$size"
                            )
                        )
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_camera_expert
    }

    override fun loadData() {
    }

    /**
     * Stores the tapped position in selectedPosition before opening the viewer for that path.
     */
    override fun onItemSelected(position: Int, item: String) {
        viewModel.selectedPosition.value = position
        showMediaViewer(item,
            item,
            true,
            FragmentDelegateD(this@CameraExpertFragment),
            FragmentDelegateE(this@CameraExpertFragment),
            null
        )
    }


    /**
     * super.onStart runs the base setup first. The grid is then rebuilt on every start with the
     * freshly measured width.
     */
    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults("", null, BaseActivity.MODE_PRIMARY)

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Example: on a screen 1080 px wide where 48 dp equals 144 px, itemWidth is 936, so each
        // cell gets 312.
        itemWidth = displayMetrics.widthPixels - DimensUtil.dpToPx(48)

        setupRecyclerView()
    }

    override fun onItemRemoved(position: Int) {
        val model = viewModel
        // Only an in-range position removes an entry and resets selectedPosition to -1. Any other
        // position just rebuilds the grid.
        if (position != -1) {
            if (position < model.getAttachments().size) {
                model.selectedPosition.value = position
                model.getAttachments().removeAt(position)
                model.selectedPosition.value = -1
            }
        }
        setupRecyclerView()
    }

    override fun onFileSelected(path: String?) {
        path?.let {
            if (!TextUtils.isEmpty(path)) {
                // A selected position above 0 replaces that existing image. A position of 0, -1 or
                // no value appends the path instead. The selection is then cleared and the grid
                // rebuilt.
                if ((viewModel.selectedPositionLive.value ?: -1) > 0) {
                    viewModel.replaceSelectedAttachment(path)
                } else {
                    viewModel.addAttachment(path)
                }

                viewModel.selectedPosition.value = -1

                setupRecyclerView()
            }
        }
    }

    override fun onAddClicked() {
        viewModel.selectedPosition.value = -1
        // With no live list the picker opens. Otherwise it opens only while fewer than 11 entries
        // exist: 10 entries allow one more pick, and 11 show camera_max_item.
        if (viewModel.attachmentsLive.value == null) {
            requestStoragePermission()
        } else {
            if ((viewModel.attachmentsLive.value?.size ?: 1) < 11) {
                requestStoragePermission()
            } else {
                showErrorMessage(getString(R.string.camera_max_item))
            }
        }
    }
}
