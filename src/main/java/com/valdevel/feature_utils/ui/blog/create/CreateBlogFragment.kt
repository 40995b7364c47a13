/*
 * Runs a create-blog form screen: on first start it loads categories through the view model into
 * the category spinner, lets the user build a list of tag chips and pick an image through the
 * media viewer and storage permission flow, and on submit validates every field before asking the
 * view model to create the blog. validateForm reads the fragment's binding, imageUrl and
 * viewModel, and registers the create-state observer only once the form is valid. submitPending
 * controls closing: when it is true, navigating up first posts a "CREATE_BLOG" result to the
 * previous screen, and the leading icon or a hidden sheet leads to that navigation.
 */
package com.valdevel.feature_utils.ui.blog.create

import android.text.TextUtils
import android.widget.ArrayAdapter
import androidx.core.view.get
import app.blog.listener.BlogChipClickListener
import app.blog.listener.CreateBlogLoadAction
import app.blog.listener.CreateBlogReloadAction
import app.blog.listener.CreateBlogStateHandler
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.component_base_feature.ViewState
import com.valdevel.core.setOnSingleClickListener
import com.valdevel.feature_utils.R
import com.valdevel.feature_utils.databinding.FragmentCreateBlogBinding
import com.valdevel.feature_utils.ui.blog.BlogViewModel
import com.google.android.material.chip.Chip
import app.helper.FileList
import image.ImageLoader
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success

class CreateBlogFragment : BaseAppFragment() {

    companion object {

        /**
         * All five checks run without returning early, so every missing field shows its error in
         * one pass. Each error is cleared before its check, so fields the user has fixed lose
         * stale errors.
         */
        fun validateForm(create: CreateBlogFragment) {
            val mandatory =
                create.getString(R.string.mandatory)
            var isValidAll = true

            // VALIDATE TITLE
            create.binding.tilTitle.error = (null)

            if (TextUtils.isEmpty(create.binding.etTitle.text)) {
                create.binding.tilTitle.error = (mandatory)
                isValidAll = false
            }

            // VALIDATE CONTENT
            create.binding.tilContent.error = (null)
            if (TextUtils.isEmpty(create.binding.etContent.text)) {
                create.binding.tilContent.error = (mandatory)
                isValidAll = false
            }

            // VALIDATE CATEGORY
            create.binding.tilCategory.error = (null)
            // A spinner with no adapter counts as zero, so submitting before categories have
            // loaded fails here.
            if ((create.binding.spinnerCategory.adapter?.count ?: 0) <= 0) {
                create.binding.tilCategory.error = (mandatory)
                isValidAll = false
            }

            // VALIDATE TAGS
            create.binding.tilTag.error = (null)
            if (create.binding.chipGroupTags.childCount == 0) {
                create.binding.tilTag.error = (mandatory)
                isValidAll = false
            }

            // VALIDATE IMG
            create.binding.tilImage.error = (null)
            if (TextUtils.isEmpty(create.imageUrl)) {
                create.binding.tilImage.error = (mandatory)
                isValidAll = false
            }

            // Only a fully valid form gets this far: tags come from the chip group, and the
            // category goes out as the spinner's position, not a name.
            if (isValidAll) {
                val tags: ArrayList<String> = arrayListOf()
                for (j in 0 until create.binding.chipGroupTags.childCount) {
                    val view = create.binding.chipGroupTags[j]
                    // Children that are not Chips, or have no text, are skipped and do not become
                    // tags.
                    if (view !is Chip || view.text == null) {
                        continue
                    }
                    view.text?.toString()?.let {
                        // Spaces become hyphens, so a chip reading "hello world" is sent as
                        // "hello-world".
                        tags.add(it.replace(" ", "-"))
                    }
                }

                // The result of createBlog reaches the fragment through this observer, tied to the
                // fragment's lifecycle.
                create.viewModel.blogLiveData.observe(
                    create,
                    CreateBlogStateHandler(create)
                )

                create.viewModel.createBlog(
                    create.binding.spinnerCategory.selectedItemPosition,
                    create.binding.etTitle.text.toString(),
                    create.binding.etContent.text.toString(),
                    tags,
                    create.imageUrl
                )
            }
        }
    }

    private val viewModel: BlogViewModel by viewModel()

    /**
     * Set only by onFileSelected, and must be non-empty for the form to pass validation.
     */
    private var imageUrl: String? = null

    /**
     * Public so code outside this file can set it; when true, leaving the screen passes a
     * "CREATE_BLOG" result back.
     */
    var submitPending: Boolean = false

    /**
     * Public because the companion's validateForm reaches the views through this property.
     */
    val binding: FragmentCreateBlogBinding by
        FragmentAutoClearedValueBinding(FragmentCreateBlogBinding::bind)

    override fun getLayoutId(): Int {
        return R.layout.fragment_create_blog
    }

    // START: LIFECYCLE

    override fun onInit() {
        if (requireArguments().containsKey(getString(R.string.pass_id))) {
            requireArguments().getInt(getString(R.string.pass_id), -1)
        }
    }

    /**
     * Category loading starts here and not in loadData, which does nothing.
     */
    override fun onFirstStart() {
        observeAndLoad()
    }

    override fun loadData() = Unit

    override fun setupListeners() {
        binding.btnAddTag.setOnSingleClickListener {
            // An empty tag field shows the mandatory error on the tag input and adds no chip.
            if (TextUtils.isEmpty(binding.etTag.text)) {
                binding.tilTag.error = (getString(R.string.mandatory))
                return@setOnSingleClickListener
            }
            binding.tilTag.error = (null)

            val tag = binding.etTag.text.toString()

            binding.tilTag.error = (null)
            val chip = Chip(requireContext())
            chip.text = tag
            chip.isCloseIconVisible = true
            chip.setChipIconTintResource(R.color.white_4)
            chip.isClickable = true
            chip.isCheckable = false
            chip.isCheckedIconVisible = false
            // Each added chip becomes one tag in validateForm. This also clears the tag error that
            // an earlier failed submit may have set.
            binding.chipGroupTags.addView(chip)
            chip.setOnCloseIconClickListener(
                BlogChipClickListener(
                    0,
                    this,
                    chip
                )
            )
            // The input is cleared after the chip is made, so the next tag starts empty.
            binding.etTag.setText(null)
        }

        binding.ivImage.setOnSingleClickListener {
            // The current image is opened as editable. Its back action asks for storage access
            // only when FileList.checkStoragePermission returns true for this fragment.
            showMediaViewer(imageUrl, imageUrl, isEditable = true, backAction = {
                if (FileList.checkStoragePermission(this)) {
                    requireContext()
                    requestStorageAccess(true)
                }
            }, resetAction = {}, credential_header = null)
        }

        binding.btnSubmit.setOnSingleClickListener {
            validateForm(this)
        }

        // With a submit pending, the icon closes the screen and returns the result; otherwise it
        // only collapses the sheet.
        leadingIconView?.setOnSingleClickListener {
            if (submitPending) {
                navigateUp()
                return@setOnSingleClickListener
            }
            collapseSheet()
        }
    }

    override fun navigateUp() {
        if (submitPending) {
            // Key and value are both "CREATE_BLOG", for the previous screen to read.
            setPreviousResult("CREATE_BLOG", "CREATE_BLOG")
        }
        super.navigateUp()
    }

    /**
     * Hiding the sheet closes the screen only when a result must be returned.
     */
    override fun onSheetHidden() {
        if (submitPending) {
            navigateUp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Android reports a granted permission as 0, so this counts the ones refused.
        val rejectedPermissions = grantResults.count { it != 0 }

        // Storage access is asked for again only when this request code comes back with every
        // permission granted.
        if (requestCode == 124) {

            if (rejectedPermissions <= 0) {
                if (FileList.checkStoragePermission(this)) {
                    requireContext()
                    requestStorageAccess(true)
                }

                return
            }
        }
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(
            getString(R.string.create_blog),
            null,
            BaseActivity.MODE_PRIMARY
        )
    }

    // END: LIFE CYCLE

    fun observeAndLoad() {
        // The observer is tied to the fragment's lifecycle; loadCategories then pushes Loading and
        // later Success, Failure or Idle into handleCategory.
        viewModel.categoriesLiveData.observe(this, ::handleCategory)

        viewModel.loadCategories()
    }

    override fun onFileSelected(path: String?) {
        // A null or empty path still replaces imageUrl, so the image check then fails, but the
        // shown picture and its error stay as they were.
        imageUrl = path
        if (!TextUtils.isEmpty(imageUrl)) {
            binding.tilImage.error = (null)

            // The dashed add-image drawable is used as the placeholder and as the error image.
            ImageLoader.loadImage(
                requireContext(), imageUrl, null,
                true, binding.ivImage, R.drawable.img_add_dash,
                R.drawable.img_add_dash
            )
        }
    }

    private fun handleCategory(state: ViewState<*>) {
        if (state is Loading) {
            // When state is [Loading]
            showOverlay()
            return
        }

        // Success does not return, but none of the later checks match it, so nothing else runs.
        if (state is Success) {
            // When state is [Success]

            hideOverlay()
            // Names are read from viewModel.categories, not from the state object.
            val categoryDomains = viewModel.categories

            // Nullable names are shown as their string form
            val categories = Array(categoryDomains.size) { i ->
                "" + categoryDomains[i].name
            }

            val adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item, categories
            )


            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            // Setting the adapter gives the spinner a count above zero, which lets the category
            // check in validateForm pass.
            binding.spinnerCategory.adapter = (adapter)

        }
        if (state is Failure) {
            // When state is [Failure]
            hideOverlay()
            showThrowableErrorWithRetry(
                state.error,
                CreateBlogLoadAction(this)
            )
            return
        }
        if (state is Idle) {
            // When state is [Idle] A.K.A No internet
            hideOverlay()
            // Idle is treated as having no connection and shows a reload action instead of an
            // error.
            showNoInternet(
                CreateBlogReloadAction(this)
            )
            return
        }
    }

}
