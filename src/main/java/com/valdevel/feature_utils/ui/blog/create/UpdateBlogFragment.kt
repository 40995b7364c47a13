/*
 * Edits an existing blog post held in a bottom-sheet style screen. onStart reads a serialized post
 * from PrefsStore under "UPDATE_BLOG" and parses it into blogDomain, leaving the screen if nothing
 * is stored. onFirstStart observes the category LiveData and runs CallCategoryCoroutine; on
 * Success the category spinner is filled and the form is prefilled from blogDomain. The primary
 * button validates the form, then observes blogLiveData through UpdateBlogStateHandler and runs
 * UpdateBlogCoroutine. thumbnailPath is shared by the prefill, the file picker callback and
 * validation, and createMode decides whether leaving the screen navigates up or only collapses the
 * sheet.
 */
package com.valdevel.feature_utils.ui.blog.create

import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.result.c_2
import androidx.appcompat.app.AlertDialog
import androidx.core.view.get
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import app.fragment.callbacks.Failure
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_utils.data.BlogDomainDao
import com.valdevel.feature_utils.R
import com.valdevel.feature_utils.databinding.FragmentCreateBlogBinding
import com.valdevel.feature_utils.ui.blog.BlogViewModel
import com.google.android.material.chip.Chip
import app.config.ServiceConfig
import image.ImageLoader
import app.blog.listener.BlogChipClickListener
import app.blog.listener.UpdateBlogLoadAction
import app.blog.listener.UpdateBlogReloadAction
import app.blog.listener.UpdateBlogStateHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore
import ui.blog.tasks.CallCategoryCoroutine
import ui.blog.tasks.UpdateBlogCoroutine
import app.helper.FileList

class UpdateBlogFragment : BaseAppFragment() {

    companion object

    /**
     * Binds the fragment_create_blog layout, the same one getLayoutId returns.
     */
    val binding by FragmentAutoClearedValueBinding {
        FragmentCreateBlogBinding.bind(it)
    }
    private val viewModel: BlogViewModel by viewModel()
    /**
     * Holds the prefilled thumbnail or the last picked file; submitBlog refuses an empty value.
     */
    private var thumbnailPath: String? = null
    /**
     * Stays null when no post is stored or parsing fails, which makes handleCategory leave the
     * screen.
     */
    private var blogDomain: BlogDomainDao? = null

    /**
     * When true, navigateUp publishes a result and both the sheet hide and the back icon navigate
     * up instead of collapsing.
     */
    var createMode = false

    /**
     * Every check clears its error before testing, so all empty fields are flagged in one pass
     * rather than stopping at the first failure.
     */
    fun submitBlog() {
        var validated = true
        val error = getString(R.string.mandatory)
        binding.blogTitleWrapper.error = null
        if (TextUtils.isEmpty(binding.blogTitle.text)) {
            validated = false
            binding.blogTitleWrapper.error = error
        }
        binding.blogContentWrapper.error = null
        if (TextUtils.isEmpty(binding.blogContent.text)) {
            validated = false
            binding.blogContentWrapper.error = error
        }
        binding.blogCategoryWrapper.error = null
        val adapter = binding.dropdownCategory.adapter
        // Only checks that categories were loaded; a null adapter, before handleCategory has run,
        // counts as zero items.
        if ((adapter?.count ?: 0) == 0) {
            validated = false
            binding.blogCategoryWrapper.error = error
        }
        binding.tagWrapper.error = null
        if (binding.chipGroup.childCount == 0) {
            binding.tagWrapper.error = error
            validated = false
        }
        binding.thumbnailWrapper.error = null
        if (TextUtils.isEmpty(thumbnailPath)) {
            binding.thumbnailWrapper.error = error
            validated = false
        }
        if (validated) {
            // Tags are read back from the chips, with spaces turned into hyphens, e.g. "Android
            // Dev" becomes "Android-Dev"; children that are not Chip are skipped.
            val tags = arrayListOf<String>()
            val number = binding.chipGroup.childCount
            for (i in 0 until number) {
                val chip = binding.chipGroup[i]
                if (chip is Chip) {
                    chip.text?.let {
                        tags.add(it.toString().replace(" ", "-"))
                    }
                }
            }
            // A checked status switch maps to KIND_PRIMARY, matching how handleCategory sets the
            // switch from the stored status.
            val status = if (binding.blogStatus.isChecked) ServiceConfig.KIND_PRIMARY
            else ServiceConfig.KIND_SECONDARY
            // The observer is attached before the use case runs so its state changes reach
            // UpdateBlogStateHandler.
            viewModel.blogLiveData.observe(this, UpdateBlogStateHandler(this))
            // The category is sent as the spinner position, not a category id; the non-null
            // assertion requires blogDomain to have been parsed in onStart.
            viewModel.executeUseCase(
                UpdateBlogCoroutine(
                    viewModel,
                    blogDomain!!.id,
                    binding.dropdownCategory.selectedItemPosition,
                    binding.blogTitle.text.toString(),
                    binding.blogContent.text.toString(),
                    tags,
                    status,
                    thumbnailPath.orEmpty()
                )
            )
        }

    }

    /**
     * Dispatches on the category load state; Idle is treated as having no connection.
     */
    private fun handleCategory(state: ViewState<*>?) {
        if (state is Loading) {
            showOverlay()
        }
        else if (state is Success) {
            hideOverlay()
            viewModel.categories.map {
                "${it.name}"
            }.toTypedArray().apply {
                // The spinner order matches viewModel.categories, which is what lets the selected
                // position stand for a category.
                val adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_item,
                    this
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.dropdownCategory.adapter = adapter
            }
            blogDomain?.let {
                binding.blogTitle.setText(it.title)
                binding.blogContent.setText(it.content)
                // If several categories share the id, the last one wins; -1 leaves the spinner on
                // its default first item.
                val index = viewModel.categories.indexOfLast { category ->
                    category.id == it.blogCategoryId
                }
                if (index > -1) {
                    binding.dropdownCategory.setSelection(index)
                }
                // Each addTag call also clears the tag input and any tag error.
                for (tag in it.tags) {
                    addTag(tag)
                }
                // Taking the stored path here lets the post be submitted without picking a new
                // thumbnail.
                thumbnailPath = it.thumbnailPath
                ImageLoader.loadImage(
                    requireContext(), thumbnailPath, null, true,
                    binding.thumbNail, R.drawable.img_add_dash, R.drawable.img_add_dash
                )
                binding.blogStatus.isChecked = it.status == ServiceConfig.KIND_PRIMARY
                // The status controls and the update label are shown only once a post has been
                // prefilled.
                binding.blogStatusTitle.visibility = View.VISIBLE
                binding.blogStatusLayout.visibility = View.VISIBLE
                binding.primaryButton.text = getString(R.string.update)
            }
            // Without a parsed post there is nothing to edit, so the screen closes even though the
            // spinner was filled.
            if (blogDomain == null) {
                super.navigateUp()
                return
            }
        }
        else if (state is Failure) {
            hideOverlay()
            // The retry action goes back through the category load.
            showThrowableErrorWithRetry(
                state.error,
                UpdateBlogLoadAction(this)
            )
        }
        else if (state is Idle) {
            hideOverlay()
            showNoInternet(
                UpdateBlogReloadAction(this)
            )
        }

    }
    /**
     * Builds a removable chip for one tag and resets the tag input for the next entry.
     */
    private fun addTag(tag: String)
    {
        binding.tagWrapper.error = null
        val chip = Chip(requireContext())
        chip.text = tag
        chip.isCloseIconVisible = true
        chip.setChipIconTintResource(R.color.white_4)
        chip.isClickable = true
        chip.isCheckable = false
        chip.isCheckedIconVisible = false
        binding.chipGroup.addView(chip)
        // Removal of the chip is delegated to BlogChipClickListener, which receives this chip.
        chip.setOnCloseIconClickListener(BlogChipClickListener(1, this, chip))
        binding.tagEdit.text = null
    }

    override fun onInit() {

    }

    /**
     * Loading starts here; loadData and onInit are left empty.
     */
    override fun onFirstStart() {
        loadData2()
    }

    override fun loadData() {

    }

    fun loadData2() {
        // Observing before executing ensures the Loading state from CallCategoryCoroutine reaches
        // handleCategory.
        viewModel.categoriesLiveData.observe(this) {
            handleCategory(it)
        }
        viewModel.executeUseCase(CallCategoryCoroutine(viewModel))
    }

    override fun navigateUp() {
        // The "CREATE_BLOG" result is published only in createMode, before the base navigation
        // runs.
        if (createMode) {
            setPreviousResult(
                "CREATE_BLOG",
                "CREATE_BLOG"
            )
        }
        super.navigateUp()
    }

    override fun onSheetHidden() {
        if (createMode) {
            navigateUp()
        }
    }
    override fun setupListeners() {
        binding.addTagButton.setOnClickListener {
            if (it.context != null) {
                c_2.j(it, ValdevelApp, it)
            }
            // An empty tag shows the mandatory error instead of adding a chip.
            if (TextUtils.isEmpty(binding.tagEdit.text)) {
                binding.tagWrapper.error = getString(R.string.mandatory)
            }
            else {
                binding.tagWrapper.error = null
                addTag(binding.tagEdit.text.toString())
            }
        }
        binding.thumbNail.setOnClickListener {
            if (it.context != null) {
                c_2.j(it, ValdevelApp, it)
            }
            // The first callback requests storage access only when FileList.checkStoragePermission
            // returns true for this fragment.
            showMediaViewer(thumbnailPath, thumbnailPath, true, {
                if (FileList.checkStoragePermission(
                        this
                    )
                )
                {
                    // fails fast when the fragment is no longer attached
                    requireContext()
                    requestStorageAccess(true)
                }
            }, {

            }, null)
        }
        binding.primaryButton.setOnClickListener {
            if (it.context != null) {
                c_2.j(it, ValdevelApp, it)
            }
            // A published post is submitted directly; an unpublished one needs confirmation first.
            if (binding.blogStatus.isChecked) {
                submitBlog()
                return@setOnClickListener
            }
            val dialog =
                AlertDialog.Builder(requireContext())
            dialog.setMessage(getString(R.string.unpublish_question))
            // Together with setCanceledOnTouchOutside(false), only the yes or no buttons close the
            // dialog.
            dialog.setCancelable(false)
            dialog.setPositiveButton(
                getString(R.string.yes)
            ) { _, _ ->
                submitBlog()
                dialog.create().dismiss()
            }
            dialog.setNegativeButton(
                getString(R.string.no)
            ) { _, _ ->
                dialog.create().dismiss()
            }
            val alertDialog = dialog.create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        }
        // The back icon either leaves the screen or just collapses the sheet, depending on
        // createMode.
        leadingIconView?.setOnClickListener {
            if (it.context != null) {
                c_2.j(it, ValdevelApp, it)
            }
            if (createMode) {
                navigateUp()
            }
            else {
                collapseSheet()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_create_blog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 124 is handled. Any result that is not PERMISSION_GRANTED counts as
        // denied; an empty grantResults array counts zero denials and falls through to the
        // permission check.
        if (requestCode == 124) {
            var denied = 0
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    denied++
                }
            }
            if (denied == 0 && FileList.checkStoragePermission(
                    this
                )
            )
            {
                // fails fast when the fragment is no longer attached
                requireContext()
                requestStorageAccess(true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(
            getString(R.string.update_blog),
            null,
            BaseActivity.DEFAULT_TOOLBAR_STYLE
        )
        // Without a stored post there is nothing to edit, so the screen closes at once.
        val param = PrefsStore.getString("UPDATE_BLOG")
        if (param == null) {
            super.navigateUp()
            return
        }
        // A parse error is only printed, so blogDomain keeps its previous value, null on first
        // start, and handleCategory then navigates up.
        try {
            blogDomain = ValdevelApp.db.parse(
                BlogDomainDao::class.java,
                param
            )
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    override fun onFileSelected(path: String?) {
        // The path is stored even when empty, which clears the thumbnail and makes the next submit
        // fail validation; only a non-empty path clears the error and loads the preview.
        thumbnailPath = path
        if (!TextUtils.isEmpty(path)) {
            binding.thumbnailWrapper.error = null
            ImageLoader.loadImage(
                requireContext(), thumbnailPath, null, true,
                binding.thumbNail, R.drawable.img_add_dash, R.drawable.img_add_dash
            )
        }
    }

}
