/*
 * Hosts the app's main screen: it builds the view binding for activity_main by hand, attaches a
 * Navigation graph to the fr_holder container, and drives a shared bottom sheet (used for error
 * messages) plus a pick-media overlay. createContentView must run before setupViews and every
 * other member that reads binding, because binding is lateinit and is assigned only there.
 * setupViews and resetBottomSheet register bottomSheetCallback and releaseResources removes it.
 * While registered, it keeps the dimmed void area under the sheet visible only while the sheet is
 * expanded. Subclasses supply a graph by overriding getNavGraphId, and createNavHostFragment
 * returns null when none is given.
 */
package com.valdevel.component_base_feature

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.valdevel.core.ValdevelApp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ismaeldivita.chipnavigation.ChipNavigationBar
import databinding.ActivityMainBinding
import app.fragment.callbacks.HideSheetPlainClickListener
import toolbar.R as ToolbarR
import kotlin.TypeCastException

/**
 * Base for screens that share the activity_main layout; the three nullable view fields stay null
 * until setupViews copies them out of binding.
 */
open class BaseAppActivity : BaseActivity() {
    lateinit var bottomSheet: BottomSheetBehavior<LinearLayout>
    var fab: FloatingActionButton? = null
    var contentLayout: RelativeLayout? = null
    var navigationBar: ChipNavigationBar? = null

    /**
     * Target for the next onActivityResult call. It is cleared after each result, so a fragment
     * set here receives at most one result.
     */
    private var pendingFragment: Fragment? = null

    /**
     * Shows the void area of the bottom sheet while it is expanded and hides it once collapsed.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Called when the bottom sheet changes its state.
        @SuppressLint("SwitchIntDef")
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only the collapsed and expanded states change anything. Dragging and any other
            // state, such as settling, leave the void area as it is. The try blocks print the
            // error rather than crash, for example if a state change arrives before binding is
            // assigned.
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    try {
                        binding.llBottomSheetVoid.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    try {
                        binding.llBottomSheetVoid.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                BottomSheetBehavior.STATE_DRAGGING -> {}
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    // Binding
    lateinit var binding: ActivityMainBinding

    // ACTIVITY METHOD
    override fun setupViews() {
        // Requires createContentView to have assigned binding; llBottomSheet must be a child of a
        // CoordinatorLayout with a bottom-sheet behavior, or BottomSheetBehavior.from throws.
        bottomSheet = BottomSheetBehavior.from(binding.llBottomSheet)
        bottomSheet!!.setBottomSheetCallback(bottomSheetCallback)
        // The collapsed sheet peeks by the same toolbarPaddingTop amount that sheetMargin returns.
        bottomSheet!!.peekHeight = toolbarPaddingTop
        binding.ivBottomSheetCancel.setOnClickListener(HideSheetPlainClickListener(binding.ivBottomSheetCancel, this))
        // Starts collapsed, so the callback is about to hide the void area, and isBottomSheetShown
        // returns false until something expands the sheet.
        bottomSheet!!.state = BottomSheetBehavior.STATE_COLLAPSED
            fab = binding.fabBottom
            contentLayout = binding.rlBottomNavigation
            navigationBar = binding.bottomNavigation

        // Insets are applied to the root RelativeLayout, the same view that createContentView
        // returns.
        setupWindowInsets(R.id.rl_parent_activity)
        // Makes sure the pick-media overlay starts hidden.
        hideLoadingView()
    }

    override fun beforeContentView() {
    }

    override fun releaseResources() {
        binding.rlLoading.visibility = View.GONE
        // After this, void-area tracking stops until resetBottomSheet registers the callback
        // again.
        bottomSheet!!.removeBottomSheetCallback(bottomSheetCallback)
    }

    /**
     * Inflates activity_main.xml; its root view is accessible through binding.rootView
     */
    override fun createContentView(): RelativeLayout {
        // Inflated with no parent, so the root's own layout_* attributes get no parent
        // LayoutParams here. The view is placed later by whoever receives the returned view.
        val root = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Each lookup below throws NullPointerException naming the missing resource ID. A layout
        // edit that drops or retypes a view therefore fails here at startup instead of later at
        // first use.
        val toolbarLayout = ViewBindings.findChildViewById<View>(root, R.id.baseToolbarLayout)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.baseToolbarLayout))
        // The toolbar children are only checked for presence inside the included toolbar layout;
        // none of them is kept in the binding.
        if (ViewBindings.findChildViewById<ImageView>(toolbarLayout, ToolbarR.id.iv_custom_toolbar_back) == null) {
            throw NullPointerException("Missing required view with ID: " + toolbarLayout.resources.getResourceName(ToolbarR.id.iv_custom_toolbar_back))
        }
        if (ViewBindings.findChildViewById<LinearLayout>(toolbarLayout, ToolbarR.id.ll_custom_toolbar) == null) {
            throw NullPointerException("Missing required view with ID: " + toolbarLayout.resources.getResourceName(ToolbarR.id.ll_custom_toolbar))
        }
        if (ViewBindings.findChildViewById<LinearLayout>(toolbarLayout, ToolbarR.id.ll_toolbar_transparent) == null) {
            throw NullPointerException("Missing required view with ID: " + toolbarLayout.resources.getResourceName(ToolbarR.id.ll_toolbar_transparent))
        }
        // The included toolbar layout has a RelativeLayout as its root
        val toolbarRoot = toolbarLayout as RelativeLayout
        if (ViewBindings.findChildViewById<Toolbar>(toolbarLayout, ToolbarR.id.toolbar_base) == null) {
            throw NullPointerException("Missing required view with ID: " + toolbarLayout.resources.getResourceName(ToolbarR.id.toolbar_base))
        }
        if (ViewBindings.findChildViewById<TextView>(toolbarLayout, ToolbarR.id.tv_custom_toolbar_subtitle) == null) {
            throw NullPointerException("Missing required view with ID: " + toolbarLayout.resources.getResourceName(ToolbarR.id.tv_custom_toolbar_subtitle))
        }
        if (ViewBindings.findChildViewById<TextView>(toolbarLayout, ToolbarR.id.tv_custom_toolbar_title) == null) {
            throw NullPointerException("Missing required view with ID: " + toolbarLayout.resources.getResourceName(ToolbarR.id.tv_custom_toolbar_title))
        }
        // Lookups assigned to a val end up in ActivityMainBinding. Those wrapped in an if, such as
        // cl_parent_activity, fr_holder, pb_loading and rl_content, are only checked to exist.
        val bottomNavigation = ViewBindings.findChildViewById<ChipNavigationBar>(root, R.id.bottom_navigation)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.bottom_navigation))
        if (ViewBindings.findChildViewById<CoordinatorLayout>(root, R.id.cl_parent_activity) == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.cl_parent_activity))
        }
        val fabBottom = ViewBindings.findChildViewById<FloatingActionButton>(root, R.id.fab_bottom)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.fab_bottom))
        if (ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.fr_holder) == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.fr_holder))
        }
        val ivBottomSheet = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_bottom_sheet)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_bottom_sheet))
        val ivBottomSheetCancel = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_bottom_sheet_cancel)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_bottom_sheet_cancel))
        val ivPickMediaCamera = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_pick_media_camera)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_pick_media_camera))
        val llBottomSheet = ViewBindings.findChildViewById<LinearLayout>(root, R.id.ll_bottom_sheet)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ll_bottom_sheet))
        val llBottomSheetAdditional = ViewBindings.findChildViewById<LinearLayout>(root, R.id.ll_bottom_sheet_additional)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ll_bottom_sheet_additional))
        val llBottomSheetVoid = ViewBindings.findChildViewById<View>(root, R.id.ll_bottom_sheet_void)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ll_bottom_sheet_void))
        val llMainToolbar = ViewBindings.findChildViewById<LinearLayout>(root, R.id.ll_main_toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ll_main_toolbar))
        val llPickMedia = ViewBindings.findChildViewById<LinearLayout>(root, R.id.ll_pick_media)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ll_pick_media))
        val llPickMediaCamera = ViewBindings.findChildViewById<LinearLayout>(root, R.id.ll_pick_media_camera)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ll_pick_media_camera))
        val llPickMediaFile = ViewBindings.findChildViewById<LinearLayout>(root, R.id.ll_pick_media_file)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ll_pick_media_file))
        val llWizardUnderToolbar = ViewBindings.findChildViewById<LinearLayout>(root, R.id.ll_wizard_under_toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ll_wizard_under_toolbar))
        if (ViewBindings.findChildViewById<ProgressBar>(root, R.id.pb_loading) == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.pb_loading))
        }
        val rlBottomNavigation = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rl_bottom_navigation)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rl_bottom_navigation))
        if (ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rl_content) == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rl_content))
        }
        val rlLoading = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rl_loading)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rl_loading))
        val rlMainFragment = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rl_main_fragment)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rl_main_fragment))
        // The layout root must itself be a RelativeLayout, otherwise this cast throws
        // ClassCastException. It is passed to the binding twice, as the root view and as the
        // rlParentActivity field.
        val rlParentActivity = root as RelativeLayout
        val tvBottomSheetDetail = ViewBindings.findChildViewById<TextView>(root, R.id.tv_bottom_sheet_detail)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_bottom_sheet_detail))
        val tvBottomSheetTextActionNegative = ViewBindings.findChildViewById<TextView>(root, R.id.tv_bottom_sheet_text_action_negative)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_bottom_sheet_text_action_negative))
        val tvBottomSheetTextActionPositive = ViewBindings.findChildViewById<TextView>(root, R.id.tv_bottom_sheet_text_action_positive)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_bottom_sheet_text_action_positive))
        val tvBottomSheetTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tv_bottom_sheet_title)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_bottom_sheet_title))
        val tvPickMediaCamera = ViewBindings.findChildViewById<TextView>(root, R.id.tv_pick_media_camera)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_pick_media_camera))
        val tvPickMediaClose = ViewBindings.findChildViewById<TextView>(root, R.id.tv_pick_media_close)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_pick_media_close))
        // Argument order must match the ActivityMainBinding constructor exactly. Several arguments
        // share a type, so a swapped pair would still compile and bind the wrong view.
        binding = ActivityMainBinding(
            rlParentActivity, bottomNavigation, fabBottom, ivBottomSheet, ivBottomSheetCancel, ivPickMediaCamera,
            llBottomSheet, llBottomSheetAdditional, llBottomSheetVoid, llMainToolbar, llPickMedia,
            llPickMediaCamera, llPickMediaFile, llWizardUnderToolbar, rlBottomNavigation, rlLoading,
            rlMainFragment, rlParentActivity, tvBottomSheetDetail, tvBottomSheetTextActionNegative,
            tvBottomSheetTextActionPositive, tvBottomSheetTitle, tvPickMediaCamera, tvPickMediaClose
        )
        return binding.rootView
    }

    override fun createNavHostFragment(): NavHostFragment? {
        try {
            // With the default getNavGraphId returning null, this skips all navigation setup and
            // the method returns null.
            if (getNavGraphId() != null) {
                // fr_holder is the FragmentContainerView checked in createContentView. If it holds
                // no NavHostFragment, the !! on the next line throws NullPointerException, which
                // is caught below and leads to a null return.
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.fr_holder) as NavHostFragment?
                val graph = navHostFragment!!.navController.navInflater.inflate(getNavGraphId()!!)
                // Setting the graph with null start arguments navigates to the graph's start
                // destination.
                navHostFragment.navController.setGraph(graph, null)
                return navHostFragment
            }
        } catch (e: TypeCastException) {
            // Each caught failure is only printed. The caller sees the same null as when no graph
            // is configured.
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Collapses the bottom sheet if it is expanded, otherwise runs the lambda
     * @param lambda - action to run when the bottom sheet is not expanded.
     */
    fun runAfterCollapse(lambda: () -> Unit) {
        // Example: on back press with the sheet expanded, the first call only collapses it and the
        // lambda is dropped. A second call, made once the sheet is collapsed, runs the lambda. Any
        // other state, such as settling, also runs the lambda.
        if (bottomSheet!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet!!.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            lambda()
        }
    }

    /**
     * Show bottom sheet wizard with error data
     *
     * @param errorMessage: message for this error
     */
    fun showError(errorMessage: String?) {
        // Clears whatever an earlier caller left in the sheet, including extra views and a fixed
        // height, before filling it with error content.
        resetBottomSheet()
        binding.llBottomSheet.visibility = View.VISIBLE
        // Shown right away instead of waiting for the callback to report STATE_EXPANDED after the
        // animation.
        binding.llBottomSheetVoid.visibility = View.VISIBLE
        bottomSheet!!.state = BottomSheetBehavior.STATE_EXPANDED
        binding.ivBottomSheet.setImageResource(R.drawable.img_action_failed)
        binding.tvBottomSheetTitle.text = getString(R.string.sorry)
        // TextUtils.isEmpty treats null and "" alike, so both show the generic try-again message
        // instead of an empty detail line.
        binding.tvBottomSheetDetail.text = if (TextUtils.isEmpty(errorMessage)) getString(R.string.error_message_something_went_wrong_please_try_again) else errorMessage
        // Both action buttons stay hidden, so the cancel icon is the only control on the error
        // sheet.
        binding.tvBottomSheetTextActionNegative.visibility = View.GONE
        binding.tvBottomSheetTextActionPositive.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The activity's own handling runs first. A failure inside the fragment's handler is
        // printed and does not stop pendingFragment from being cleared.
        super.onActivityResult(requestCode, resultCode, data)
        try {
            pendingFragment?.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        pendingFragment = null
    }

    /** Space kept free above and below a sheet that fills the screen. */
    val sheetMargin: Int
        get() = toolbarPaddingTop

    /**
     * Uses the non-null lateinit access, so calling it before setupViews throws. Only
     * STATE_EXPANDED counts; a sheet that is dragging or settling reports false.
     */
    fun isBottomSheetShown(): Boolean = bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED

    fun hideBottomSheet() {
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Subclasses return a navigation graph resource ID here; createNavHostFragment inflates it
     * into fr_holder.
     */
    open fun getNavGraphId(): Int? {
        return null
    }

    /**
     * Hides llPickMedia, the overlay that showPickMediaSheet displays and isOverlayVisible checks;
     * it does not touch rlLoading.
     */
    fun hideLoadingView() {
        binding.llPickMedia.visibility = View.GONE
    }

    /**
     * Check if the pick media overlay is visible
     *
     * @return true if the pick media overlay is visible, otherwise return false
     */
    fun isOverlayVisible(): Boolean {
        return binding.llPickMedia.visibility == View.VISIBLE
    }

    fun resetBottomSheet() {
        // Restores WRAP_CONTENT in case a caller gave the sheet a fixed height; the params are
        // assigned back so the view lays out again.
        val layoutParams = binding.llBottomSheet.layoutParams
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.llBottomSheet.layoutParams = layoutParams
        binding.llBottomSheet.visibility = View.GONE
        binding.llBottomSheetVoid.visibility = View.GONE
        binding.ivBottomSheetCancel.visibility = View.VISIBLE
        // Clearing the bitmap and then resource 0 empties the image view whichever way the
        // previous image was set.
        binding.ivBottomSheet.setImageBitmap(null)
        binding.ivBottomSheet.setImageResource(0)
        binding.tvBottomSheetTitle.text = null
        binding.tvBottomSheetDetail.text = null
        binding.tvBottomSheetTextActionNegative.visibility = View.GONE
        binding.tvBottomSheetTextActionNegative.text = null
        binding.tvBottomSheetTextActionPositive.visibility = View.GONE
        binding.tvBottomSheetTextActionPositive.text = null
        // Re-shows the image, title and detail, which callers may have hidden, so each new use of
        // the sheet starts from the same layout.
        binding.ivBottomSheet.visibility = View.VISIBLE
        binding.tvBottomSheetTitle.visibility = View.VISIBLE
        binding.tvBottomSheetDetail.visibility = View.VISIBLE
        // Removes any custom content a previous caller added to the additional area.
        binding.llBottomSheetAdditional.removeAllViews()
        bottomSheet!!.state = BottomSheetBehavior.STATE_COLLAPSED
        // Registering again restores the void-area tracking even if releaseResources removed the
        // callback earlier.
        bottomSheet!!.setBottomSheetCallback(bottomSheetCallback)
    }

    fun showPickMediaSheet(isCameraAccessible: Boolean, oneAction: () -> Unit, twoAction: () -> Unit) {
        // The first row's icon and label change with camera access, but its click still runs
        // oneAction either way; callers choose what oneAction does.
        if (isCameraAccessible) {
            binding.ivPickMediaCamera.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_camera))
            binding.tvPickMediaCamera.text = getString(R.string.camera)
        } else {
            binding.ivPickMediaCamera.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_picture))
            binding.tvPickMediaCamera.text = getString(R.string.picture)
        }
        // A click listener on the overlay itself only plays the click effect. Because the overlay
        // is then clickable, taps on its empty area stop there and do not reach the views behind
        // it.
        binding.llPickMedia.setOnClickListener { v ->
            if (v.context != null) {
                ValdevelApp.clickEffect(v)
            }
        }
        binding.llPickMedia.visibility = View.VISIBLE
        binding.llPickMediaCamera.setOnClickListener { v ->
            if (v.context != null) {
                ValdevelApp.clickEffect(v)
            }
            // The overlay stays visible after oneAction or twoAction runs; the action must call
            // hideLoadingView itself if the overlay should close.
            oneAction()
        }
        binding.llPickMediaFile.setOnClickListener { v ->
            if (v.context != null) {
                ValdevelApp.clickEffect(v)
            }
            twoAction()
        }
        binding.tvPickMediaClose.setOnClickListener { v ->
            if (v.context != null) {
                ValdevelApp.clickEffect(v)
            }
            // The close label only hides the overlay and runs neither action.
            hideLoadingView()
        }
    }

}
