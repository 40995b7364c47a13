/*
 * Base fragment that drives the host BaseAppActivity's shared screen parts (bottom sheet, loading
 * overlay, wizard step bar, floating button and toolbar back button) and adds media viewing, file
 * picking and downloading on top. Nearly every method first checks that the host is a
 * BaseAppActivity and otherwise does nothing. onStart resets those parts and registers
 * bottomSheetCallback, which onStop and navigateUp remove again, and a collapse of the sheet
 * reaches subclasses through onSheetHidden. A file path arriving as the CAMERA_EXPERT_RESULT
 * back-stack result passes through handlePickedFile's format, resize and size checks and ends in
 * onFileSelected. downloadFile hands downloadUrl and downloadFileName to a DownloadHelper, which
 * onDestroyView tears down.
 */
package com.valdevel.component_base_feature

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.c_2
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment

import app.area.SelectedArea

import androidx.activity.result.contract.ActivityResultContracts

import app.fragment.callbacks.ConfirmClickListener
import app.fragment.callbacks.ContextClickTracker
import basefeature.DeleteMediaClickListener
import basefeature.EmptyClickListener
import app.fragment.callbacks.FileResultCallback
import app.fragment.callbacks.HideSheetAndRunListener
import app.fragment.callbacks.HideSheetOnClickListener
import app.fragment.callbacks.HideSheetOnlyClickListener
import app.fragment.callbacks.LaunchCameraAction
import app.fragment.callbacks.LaunchGalleryAction
import basefeature.R
import app.fragment.callbacks.SheetPeekLayoutListener
import app.fragment.callbacks.TokenDeleteRunnable
import app.fragment.callbacks.ViewClickTracker

import app.helper.ConnectivityUtils
import app.helper.DownloadHelper
import app.helper.FileList
import app.helper.PermissionHelper
import helper.R as HelperR

import imaging.ImageUtils
import imaging.ScaleImageTarget

import prefs.PrefsStore

import util.DimensUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.valdevel.core.ValdevelApp
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale

/**
 * Subclasses override onSheetHidden, onFabClicked and onFileSelected, which are empty here, to
 * react to a sheet collapse, a floating button click and an accepted file.
 */
@Suppress("DEPRECATION", "unused")
abstract class BaseAppFragment : BaseFragment() {

    /**
     * Shows parentLayout as custom content inside the activity's bottom sheet. The sheet is reset,
     * its own image, title and detail are hidden, and parentLayout goes into the additional
     * container with the cancel icon visible. parentLayout must not already have a parent, because
     * addView throws IllegalStateException in that case. The SheetPeekLayoutListener is attached
     * after the view is added, so it fires on a layout pass that includes the new content.
     */
    fun showInActivity(parentLayout: View) {
        val activityView = parentLayout
        val activity = activity
        if (activity is BaseAppActivity) {
            activity.resetBottomSheet()
            activity.binding.ivBottomSheet.visibility = View.GONE
            activity.binding.tvBottomSheetTitle.visibility = View.GONE
            activity.binding.tvBottomSheetDetail.visibility = View.GONE

            activity.binding.llBottomSheetAdditional.addView(activityView)
            activity.binding.ivBottomSheetCancel.visibility = View.VISIBLE
            activity.binding.llBottomSheet.viewTreeObserver
                .addOnGlobalLayoutListener(SheetPeekLayoutListener(activity))
        }
    }

    /**
     * Builds the wizard step bar under the toolbar from stepsName. Each step gets a weight-6 cell
     * holding a numbered circle and a label, and neighbouring cells are joined by a weight-1
     * connector. Steps 1..stepSelected use the selected background, colours and a bold label,
     * while later steps use the other resources. With three steps the weights total 6+1+6+1+6 =
     * 20, so each cell takes 30% of the width and each connector 5%.
     */
    fun showStepIndicator(
        stepSelected: Int,
        stepsName: Array<String>,
        @DrawableRes circleFilledColor: Int,
        @DrawableRes circleResourceSelected: Int,
        @ColorRes circleTextSelectColor: Int,
        @ColorRes circleUnselectedColor: Int,
        @ColorRes circleTextUnselectedColor: Int,
        @ColorRes circleTextSelectedColor: Int,
        @ColorRes backgroundColor: Int
    ) {
        val activity = activity
        if (activity is BaseAppActivity) {
            // Old steps are cleared first, so an empty stepsName returns with the bar emptied but
            // with its visibility and background unchanged.
            activity.binding.llWizardUnderToolbar.removeAllViews()
            val size = stepsName.size
            if (size <= 0) return

            val margin = DimensUtil.dpToPx(16)
            val circleSize = DimensUtil.dpToPx(20)
            activity.binding.llWizardUnderToolbar.visibility = View.VISIBLE
            activity.binding.llWizardUnderToolbar.setBackgroundColor(
                ContextCompat.getColor(activity, backgroundColor)
            )
            activity.binding.llWizardUnderToolbar.setPadding(0, DimensUtil.dpToPx(16), 0, DimensUtil.dpToPx(16))

            // A stepSelected past the last step returns here, after the bar has already been made
            // visible with its background and padding, so it shows as an empty coloured strip. A
            // value of 0 or less marks no step as selected.
            if (stepSelected > size) return

            // i is 1-based: it is the number drawn in the circle, and stepsName[i - 1] is its
            // label.
            for (i in 1..size) {
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.weight = 6f

                val viewGroup = LinearLayout(activity)
                viewGroup.layoutParams = params
                viewGroup.orientation = LinearLayout.HORIZONTAL
                viewGroup.gravity = Gravity.CENTER

                val circleText = TextView(activity)
                circleText.width = circleSize
                circleText.height = circleSize
                circleText.gravity = Gravity.CENTER
                circleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                circleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimension(R.dimen.font_small))
                // Example with stepSelected = 2 of 3 steps: steps 1 and 2 get
                // circleResourceSelected, and step 3 gets circleFilledColor.
                circleText.setBackgroundResource(if (i <= stepSelected) circleResourceSelected else circleFilledColor)
                circleText.setTextColor(ContextCompat.getColor(activity, if (i <= stepSelected) circleUnselectedColor else circleTextSelectColor))
                circleText.text = "" + i
                viewGroup.addView(circleText)

                val textView = TextView(activity)
                textView.gravity = Gravity.CENTER
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimension(R.dimen.font_medium))
                textView.text = stepsName[i - 1]
                textView.setTypeface(Typeface.DEFAULT, if (i <= stepSelected) Typeface.BOLD else Typeface.NORMAL)
                val colorText = if (i <= stepSelected) circleTextSelectedColor else circleTextUnselectedColor
                textView.setTextColor(ContextCompat.getColor(ValdevelApp.getAppContext(), colorText))
                textView.setPadding(margin, 0, 0, 0)
                viewGroup.addView(textView)

                activity.binding.llWizardUnderToolbar.addView(viewGroup)

                // Connector line between two steps
                if (i < size) {
                    // Only i < size adds a connector, so n steps get n - 1 of them, each 2dp high
                    // with weight 1.
                    val paramsLine = LinearLayout.LayoutParams(0, DimensUtil.dpToPx(2))
                    paramsLine.weight = 1f

                    val lineGroup = LinearLayout(activity)
                    lineGroup.orientation = LinearLayout.HORIZONTAL
                    lineGroup.layoutParams = paramsLine
                    lineGroup.setBackgroundColor(ContextCompat.getColor(activity, R.color.white_1))
                    activity.binding.llWizardUnderToolbar.addView(lineGroup)
                }
            }
        }
    }


    /**
     * Registered on the activity's sheet by addSheetCallback in onStart, and removed in onStop and
     * navigateUp. While it is registered, a move to STATE_COLLAPSED calls onSheetHidden, including
     * a collapse caused by collapseSheet. Sliding and all other states are ignored.
     */
    val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Implementasi kosong
        }

        @SuppressLint("SwitchIntDef")
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> onSheetHidden()
            }
        }
    }

    /**
     * These three getters expose the sheet's negative action, positive action and cancel icon
     * views. They return null when the host is not a BaseAppActivity, which includes a detached
     * fragment whose activity is null.
     */
    val secondaryButton: TextView?
        get() {
            return if (activity is BaseAppActivity) {
                (activity as BaseAppActivity).binding.tvBottomSheetTextActionNegative
            } else null
        }

    val retryButton: TextView?
        get() {
            return if (activity is BaseAppActivity) {
                (activity as BaseAppActivity).binding.tvBottomSheetTextActionPositive
            } else null
        }

    val leadingIconView: ImageView?
        get() {
            return if (activity is BaseAppActivity) {
                (activity as BaseAppActivity).binding.ivBottomSheetCancel
            } else null
        }

    /**
     * Holds the pending reset runnable set by exitOnDoubleBack; a non-null value means a first
     * back press is still inside the exit window.
     */
    var backPressCallback: Runnable? = null

    /**
     * Hook called when the sheet collapses while bottomSheetCallback is registered; it is empty by
     * default.
     */
    open fun onSheetHidden() {
        // Implementasi kosong
    }

    /**
     * Resets the host's shared parts on every start so nothing set up by a previous screen carries
     * over. This means a light status bar, no toolbar or overlay, a reset sheet, an empty hidden
     * wizard bar, a hidden floating button and content placed below the toolbar.
     */
    override fun onStart() {
        super.onStart()
        setTitleRes(BaseActivity.LIGHT_STATUS_BAR)
        hideToolbar()
        hideToolbar()
        hideOverlay()

        if (activity is BaseAppActivity) {
            (activity as BaseAppActivity).resetBottomSheet()
        }
        if (activity is BaseAppActivity) {
            (activity as BaseAppActivity).binding.llWizardUnderToolbar.visibility = View.GONE
            (activity as BaseAppActivity).binding.llWizardUnderToolbar.setBackgroundColor(Color.TRANSPARENT)
            (activity as BaseAppActivity).binding.llWizardUnderToolbar.removeAllViews()
        }

        setFabVisibility(View.GONE)
        setContentBelowToolbar()

        // The bottom navigation is hidden and the content container made invisible, still taking
        // its space, only when the activity provides both views. If either one is null, both are
        // left as they were.
        if (activity is BaseAppActivity) {
            val ftContent = (activity as BaseAppActivity).contentLayout
            val bottomNav = (activity as BaseAppActivity).navigationBar
            if (bottomNav != null && ftContent != null) {
                bottomNav.visibility = View.GONE
                ftContent.visibility = View.INVISIBLE
            }
        }

        // Each start replaces the cancel icon's listener with a fresh ContextClickTracker.
        if (activity is BaseAppActivity) {
            val leadingIcon = (activity as BaseAppActivity).binding.ivBottomSheetCancel
            leadingIcon.setOnClickListener(ContextClickTracker(leadingIcon))
        }

        // Registered on every start. It is removed in onStop and in navigateUp.
        addSheetCallback()

        // The custom toolbar back button routes to this fragment's navigateUp through
        // BackButtonClickListener. The activity layout must contain iv_custom_toolbar_back,
        // because the looked-up view is used directly.
        if (activity is BaseActivity) {
            val toolbarBackButton = (activity as BaseActivity).findViewById<ImageView>(R.id.iv_custom_toolbar_back)
            toolbarBackButton.setOnClickListener(BackButtonClickListener(toolbarBackButton, this))
            (activity as BaseActivity).hideTransparentToolbar()
        }
    }

    /**
     * Removes bottomSheetCallback before super.onStop, balancing the add in onStart, so a stopped
     * fragment no longer receives onSheetHidden.
     */
    override fun onStop() {
        if (activity is BaseAppActivity) {
            (activity as BaseAppActivity).bottomSheet.removeBottomSheetCallback(bottomSheetCallback)
        }
        super.onStop()
    }

    /**
     * Listens for a String result under CAMERA_EXPERT_RESULT and sends the path through
     * handlePickedFile, so it gets the same checks as any picked file.
     */
    override fun onStartAlways() {
        observeBackStackResult<String>("CAMERA_EXPERT_RESULT") {
            val filepath: String = it

            handlePickedFile(filepath)
        }
    }

    /**
     * While the loading overlay is visible, a back press only hides it and the screen stays.
     * Otherwise the sheet callback is removed first, so a later collapse no longer reaches
     * onSheetHidden on a screen being left. The base navigation then runs through the activity's
     * runAfterCollapse, and a failure to remove the callback is logged without stopping
     * navigation.
     */
    override fun navigateUp() {
        if (activity is BaseAppActivity) {
            val bsa = activity as BaseAppActivity
            if (bsa.isOverlayVisible()) {
                bsa.hideLoadingView()
            } else {
                try {
                    val sheet = bsa.bottomSheet
                    sheet.removeBottomSheetCallback(bottomSheetCallback)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                bsa.runAfterCollapse { super.navigateUp() }
            }
        } else if (view != null) {
            // Outside a BaseAppActivity, navigation goes straight to the nav controller and is
            // skipped once the view is destroyed.
            NavHostFragment.findNavController(this).navigateUp()
        }
    }

    /**
     * Hook run through FabClickListener when the floating button set up in setFabVisibility is
     * clicked; it is empty by default.
     */
    open fun onFabClicked() {
        // Implementasi kosong
    }

    /**
     * Shows a media item. An empty path only runs backAction, and a local non-image file that
     * exists is handed to another app with no dialog shown. Everything else opens a dialog: images
     * go to a zoomable view through Glide, and the rest go to a WebView. When isEditable is true
     * both buttons are visible; otherwise delete is invisible but keeps its space, and the other
     * button reads download.
     */
    fun showMediaViewer(path: String?, mediaUrl: String?, isEditable: Boolean,
        backAction: () -> Unit, resetAction: () -> Unit, credential_header: String?) {
        if (path.isNullOrEmpty()) {
            backAction.invoke()
            return
        }

        var isFileNotImageNorWeb = false
        // An image path, or one containing http, skips the local-file branch. A non-image local
        // path that does not exist also falls through, and ends up in the WebView branch below.
        if (FileList.isImage(path) || path.contains("http", false)) {
            // Bukan file lokal
        } else {
            val mediaFile = File(path)
            if (mediaFile.exists()) {
                val safeContext = requireContext()
                // The file opens in another app through FileList.openWith with the open_file_with
                // chooser title, and the flag set next keeps the dialog from being built.
                FileList.openWith(safeContext, path, safeContext.getString(HelperR.string.open_file_with))
                isFileNotImageNorWeb = true
            }
        }

        if (!isFileNotImageNorWeb) {
            val context = requireContext()
            val dialog = AlertDialog.Builder(context)
            val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.alert_view_media, null)
            val imageMediaView = view.findViewById<SubsamplingScaleImageView>(R.id.iv_viewer)
            val progressBarMedia = view.findViewById<ProgressBar>(R.id.pb_viewer)
            val webViewMedia = view.findViewById<WebView>(R.id.wv_viewer)
            val emptyMedia = view.findViewById<LinearLayout>(R.id.ll_empty_viewer)
            emptyMedia.visibility = View.GONE
            val btButtonDeleteMedia = view.findViewById<Button>(R.id.btn_delete)
            val btButtonOkMedia = view.findViewById<Button>(R.id.btn_retake)
            progressBarMedia.visibility = View.GONE

            if (isEditable) {
                btButtonDeleteMedia.visibility = View.VISIBLE
                btButtonOkMedia.visibility = View.VISIBLE
            } else {
                btButtonDeleteMedia.visibility = View.INVISIBLE
                btButtonOkMedia.visibility = View.VISIBLE
                btButtonOkMedia.text = getString(R.string.download)
            }

            if (FileList.isImage(path)) {
                imageMediaView.visibility = View.VISIBLE
                webViewMedia.visibility = View.GONE
                emptyMedia.visibility = View.GONE

                val ctx = context
                if (!TextUtils.isEmpty(path)) {
                    progressBarMedia.visibility = View.VISIBLE
                    val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(0).error(0)

                    // The Authorization header is attached only for paths containing http when
                    // credential_header is non-empty; otherwise the plain string is loaded, so
                    // local images go without headers.
                    var glideUrl: Any = path
                    if (!TextUtils.isEmpty(credential_header) && path.contains("http")) {
                        val headers = LazyHeaders.Builder().addHeader("Authorization", credential_header!!).build()
                        glideUrl = GlideUrl(path, headers)
                    }

                    // Nothing in this method hides progressBarMedia again on this branch; the
                    // target receives it together with the image view.
                    Glide.with(ctx).asBitmap()
                        .load(glideUrl)
                        .apply(options)
                        .into(ScaleImageTarget(progressBarMedia, imageMediaView))
                } else {
                    progressBarMedia.visibility = View.GONE
                }
            } else {
                imageMediaView.visibility = View.GONE
                webViewMedia.visibility = View.VISIBLE
                emptyMedia.visibility = View.GONE

                val webSetting = webViewMedia.settings
                webSetting.javaScriptEnabled = true
                webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                webSetting.builtInZoomControls = true
                webSetting.displayZoomControls = true
                webSetting.javaScriptCanOpenWindowsAutomatically = true
                webSetting.domStorageEnabled = true
                webSetting.setSupportZoom(true)
                // LOAD_CACHE_ELSE_NETWORK uses cached resources whenever they exist, even expired
                // ones, and goes to the network only when nothing is cached.
                webSetting.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                webViewMedia.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

                webViewMedia.webChromeClient = WebChromeClient()
                webViewMedia.webViewClient = object : WebViewClient() {
                    // Returning false keeps every link navigation inside this WebView.
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        return false
                    }

                    override fun onPageFinished(view: WebView, url: String?) {
                        super.onPageFinished(view, url)
                        // An empty page is reloaded when online, otherwise the empty state is shown
                        if (view.contentHeight == 0) {
                            // While the device is connected, each empty finish reloads again, and
                            // the progress bar stays visible until a load produces content. When
                            // offline, the empty state replaces the WebView and the progress bar
                            // is hidden.
                            if (ConnectivityUtils.isConnected(this@BaseAppFragment.context)) {
                                view.reload()
                                webViewMedia.visibility = View.VISIBLE
                                emptyMedia.visibility = View.GONE
                            } else {
                                webViewMedia.visibility = View.GONE
                                emptyMedia.visibility = View.VISIBLE
                                progressBarMedia.visibility = View.GONE
                            }
                        } else {
                            progressBarMedia.visibility = View.GONE
                        }
                    }

                    override fun onLoadResource(view: WebView, url: String) {
                        super.onLoadResource(view, url)
                    }
                }

                progressBarMedia.visibility = View.VISIBLE
                // A path passing this check is loaded as a URL, with the viewer wrapping below
                // applied when one of the three document checks passes. Any other path string is
                // rendered itself as HTML content, after JavaScript and automatic windows are
                // turned off again.
                if (c_2.m("", path, "http", false)) {
                    var webLoadUrl = path
                    // Documents are shown through the Google Docs viewer
                    if (c_2.m("", path, ".pdf", false) ||
                        c_2.m("", path, ".doc", false) ||
                        c_2.m("", path, ".xls", false)) {
                        // The original path is URL-encoded as UTF-8 so that its own slashes and
                        // query string survive inside the viewer's url parameter.
                        webLoadUrl = "https://drive.google.com/viewerng/viewer?embedded=true&url=" +
                            URLEncoder.encode(path, "UTF-8")
                    }
                    webViewMedia.loadUrl(webLoadUrl)
                } else {
                    webSetting.javaScriptEnabled = false
                    webSetting.javaScriptCanOpenWindowsAutomatically = false
                    webViewMedia.loadData(path, "text/html", "UTF-8")
                }
            }

            // The dialog is shown before the buttons get their listeners. Both listeners receive
            // mediaDialog, and the confirm listener also gets path, mediaUrl and backAction.
            dialog.setView(view)
            val mediaDialog = dialog.create()
            mediaDialog.show()

            btButtonDeleteMedia.setOnClickListener(DeleteMediaClickListener(isEditable, this, resetAction, mediaDialog))

            btButtonOkMedia.setOnClickListener(ConfirmClickListener(isEditable, mediaDialog, backAction, path, this, mediaUrl))
        }
    }

    /**
     * Shows the throwable's message through the activity's showError, falling back to the generic
     * retry text for a null throwable. Nothing happens outside a BaseAppActivity.
     */
    fun showThrowableError(e: Throwable?) {
        val activity = activity
        if (activity is BaseAppActivity) {
            val defaultMessage = getString(R.string.error_message_something_went_wrong_please_try_again)
            val msg = if (e != null) e.message else defaultMessage
            activity.showError(msg)
        }
    }

    /**
     * A null throwable, or one without a message, gives a null message, which showGenericError
     * replaces with the generic text.
     */
    fun showThrowableErrorWithRetry(t: Throwable?, retryAction: () -> Unit) {
        val message = t?.message
        showGenericError(message, retryAction)
    }

    /**
     * Passes null to showError, leaving the choice of text to the activity.
     */
    fun showDefaultError() {
        val activity = activity
        if (activity is BaseAppActivity) {
            activity.showError(null)
        }
    }


    /**
     * Expands the sheet with the success image, title and desc. Both action buttons are hidden, so
     * no action is wired here.
     */
    fun showSuccess(title: String?, desc: String?) {
        val activity = activity
        if (activity is BaseAppActivity) {
            activity.resetBottomSheet()
            activity.binding.llBottomSheet.visibility = View.VISIBLE
            activity.binding.llBottomSheetVoid.visibility = View.VISIBLE
            activity.bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
            activity.binding.ivBottomSheet.setImageResource(R.drawable.img_action_success)
            activity.binding.tvBottomSheetTitle.text = title
            activity.binding.tvBottomSheetDetail.text = desc

            activity.binding.tvBottomSheetTextActionNegative.visibility = View.GONE
            activity.binding.tvBottomSheetTextActionPositive.visibility = View.GONE
        }
    }

    /** Asks before leaving the screen; [onConfirm] runs when the user agrees. */
    fun showConfirmBack(onConfirm: () -> Unit) {
        // The negative button has no listener, so choosing no only dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.alert)
            .setMessage(R.string.leave_screen_question)
            .setPositiveButton(R.string.yes) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * Thin wrapper over showSheet that always passes a non-null callback, so a non-empty
     * buttonText shows a button wired to HideSheetAndRunListener.
     */
    fun showErrorWithRetry(
        imageId: Int,
        title: String?,
        message: String?,
        buttonText: String?,
        onRetry: () -> Unit
    ) {
        showSheet(imageId, title, message, buttonText) { onRetry() }
    }

    /**
     * A null or empty message falls back to the generic text. The failed image, the sorry title
     * and the try again label are always used, so the button is always shown and wired with
     * onRetry.
     */
    fun showGenericError(message: String?, onRetry: () -> Unit) {
        val defaultMessage = getString(R.string.error_message_something_went_wrong_please_try_again)
        val finalMessage = if (!TextUtils.isEmpty(message)) message else defaultMessage
        val title = getString(R.string.sorry)
        val buttonText = getString(R.string.try_again)
        showSheet(R.drawable.img_action_failed, title, finalMessage, buttonText) { onRetry() }
    }

    /**
     * Forwards errorMessage unchanged to showError, including null.
     */
    fun showErrorMessage(errorMessage: String?) {
        val activity = activity
        if (activity is BaseAppActivity) {
            activity.showError(errorMessage)
        }
    }

    /**
     * Shows a no-internet sheet with a fixed image and texts and a visible try-again button. With
     * a null onRetry the button stays visible, but no listener is set on it here.
     */
    fun showNoInternet(onRetry: (() -> Unit)?) {
        val activity = activity
        if (activity is BaseAppActivity) {
            activity.resetBottomSheet()
            activity.binding.llBottomSheet.visibility = View.VISIBLE
            activity.binding.llBottomSheetVoid.visibility = View.VISIBLE

            activity.bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED

            activity.binding.ivBottomSheet.setImageResource(R.drawable.img_action_no_connection)
            activity.binding.tvBottomSheetTitle.text = activity.getString(R.string.sorry)
            activity.binding.tvBottomSheetDetail.text = activity.getString(R.string.error_message_no_internet)

            activity.binding.tvBottomSheetTextActionNegative.visibility = View.GONE
            activity.binding.tvBottomSheetTextActionPositive.visibility = View.VISIBLE
            activity.binding.tvBottomSheetTextActionPositive.text = activity.getString(R.string.try_again)
            // The tag joins the bottomsheet and try_again strings with a space, the same pattern
            // showSheet uses with its buttonText.
            activity.binding.tvBottomSheetTextActionPositive.tag = "${activity.getString(R.string.bottomsheet)} ${activity.getString(R.string.try_again)}"

            if (onRetry != null) {
                activity.binding.tvBottomSheetTextActionPositive.setOnClickListener(
                    HideSheetOnClickListener(activity.binding.tvBottomSheetTextActionPositive, activity, onRetry)
                )
            }
        }
    }

    /**
     * Runs [action] through the activity's runAfterCollapse.
     * If Activity is not BaseAppActivity, execute immediately.
     */
    fun runWhenReady(action: () -> Unit) {
        val act = activity
        if (act is BaseAppActivity) act.runAfterCollapse { action() }
        else action()
    }

    /**
     * Core sheet builder used by showErrorWithRetry and showGenericError. An empty buttonText
     * leaves the positive button as the reset left it. Text with onRetry shows the button wired to
     * HideSheetAndRunListener, while text without onRetry hides it, clears its text and wires
     * HideSheetOnlyClickListener. The sheet is expanded last, after all content and the restricted
     * overrides are applied.
     */
    fun showSheet(imageResId: Int, title: String?, message: String?, buttonText: String?, onRetry: (() -> Unit)?) {

        val activity = activity
        if (activity is BaseAppActivity) {
            activity.resetBottomSheet()
            activity.binding.llBottomSheet.visibility = View.VISIBLE
            activity.binding.llBottomSheetVoid.visibility = View.VISIBLE
            activity.binding.ivBottomSheet.setImageResource(imageResId)
            activity.binding.tvBottomSheetTitle.text = title
            activity.binding.tvBottomSheetDetail.text = message

            if (!TextUtils.isEmpty(buttonText)) {
                activity.binding.tvBottomSheetTextActionPositive.visibility = View.VISIBLE
                activity.binding.tvBottomSheetTextActionPositive.text = buttonText
                activity.binding.tvBottomSheetTextActionPositive.tag = "${activity.getString(R.string.bottomsheet)} $buttonText"
                if (onRetry != null) {
                    activity.binding.tvBottomSheetTextActionPositive.setOnClickListener(
                        HideSheetAndRunListener(activity.binding.tvBottomSheetTextActionPositive, activity, onRetry)
                    )
                } else {
                    activity.binding.tvBottomSheetTextActionPositive.visibility = View.GONE
                    activity.binding.tvBottomSheetTextActionPositive.text = null
                    activity.binding.tvBottomSheetTextActionPositive.setOnClickListener(
                        HideSheetOnlyClickListener(activity.binding.tvBottomSheetTextActionPositive, activity)
                    )
                }
            }

            // A message equal to error_message_ticket_restricted overrides the button setup above:
            // the button is hidden with an EmptyClickListener, and the image and title switch to
            // the restricted variant. The "" + message form turns a null message into the text
            // null, so null never matches.
            if ("" + message == activity.getString(R.string.error_message_ticket_restricted)) {
                activity.binding.tvBottomSheetTextActionPositive.visibility = View.GONE
                activity.binding.tvBottomSheetTextActionPositive.setOnClickListener(EmptyClickListener(activity.binding.tvBottomSheetTextActionPositive))
            }
            if ("" + message == activity.getString(R.string.error_message_ticket_restricted)) {
                activity.binding.ivBottomSheet.setImageResource(R.drawable.img_action_restricted)
                activity.binding.tvBottomSheetTitle.text = activity.getString(R.string.sorry)
            }
            activity.bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }

    }

    /**
     * Clears the session and cache, then starts TokenDeleteRunnable on its own thread without
     * waiting for it. It navigates to uri only while the view exists, and the thread runs even
     * when navigation is skipped.
     */
    fun prepareAndOpen(uri: String) {
        PrefsStore.clearSession()
        PrefsStore.clearCache()
        Thread(TokenDeleteRunnable(0)).start()
        view?.let {
            navigateToUri(true, Uri.parse(uri))
        }
    }

    /**
     * Opens the activity's pick-media sheet with camera and gallery actions bound to this
     * fragment; the boolean is handed only to the gallery action.
     */
    fun requestStorageAccess(imageMediaView: Boolean) {
        if (activity is BaseAppActivity) {
            (activity as BaseAppActivity).showPickMediaSheet(false, LaunchCameraAction(this), LaunchGalleryAction(imageMediaView, this))
        }
    }

    /**
     * Hook that receives a path which passed handlePickedFile's format and size checks, after any
     * image re-encoding; it is empty by default.
     */
    open fun onFileSelected(filePath: String?) {
        // Implementasi kosong
    }

    /**
     * Validates and prepares a picked file. The loading view is hidden first, even for an empty
     * path, which then does nothing more. Restricted areas accept only the default and common
     * formats, while others also accept the extra and additional ones. Unsupported files get a
     * toast and stop; images are copied and downscaled; then the size check chooses between
     * onFileSelected and a too-big toast.
     */
    fun handlePickedFile(filepath: String) {
        if (activity is BaseAppActivity) {
            (activity as BaseAppActivity).hideLoadingView()
        }
        if (!TextUtils.isEmpty(filepath)) {
            var filePath = filepath
            val allowMimeType = ArrayList<String>()
            if (SelectedArea.isRestricted()) {
                allowMimeType.add(FileList.defaultFormat)
                allowMimeType.addAll(FileList.commonFormats)
            } else {
                allowMimeType.addAll(FileList.extraFormats)
                allowMimeType.addAll(FileList.additionalFormats)
                allowMimeType.add(FileList.defaultFormat)
                allowMimeType.addAll(FileList.commonFormats)
            }

            if (TextUtils.isEmpty(filePath) || !FileList.isSupported(filePath, allowMimeType)) {
                val cx: Context? = context
                Toast.makeText(cx, getString(R.string.unsupported_format_only_for_pdf_or_image), Toast.LENGTH_SHORT).show()
                return
            }

            // Any failure while copying or resizing is logged and the last good path is kept, so
            // the picked image still reaches the size check.
            if (FileList.isImage(filePath)) {
                var newFilePath = filePath
                var skipResize = false
                try {
                    // Files outside the "FENDADOR" folder are copied into it first, so the
                    // re-encoding below writes to the copy rather than the picked file. A null
                    // storage dir throws and is caught below, leaving filePath unchanged.
                    if (!filePath.contains("FENDADOR")) {
                        val storageDir = ValdevelApp.instance.getExternalFilesDir("FENDADOR")
                        if (!storageDir!!.exists()) {
                            storageDir.mkdirs()
                        }

                        try {
                            // createTempFile puts a unique part between the prefix and .jpg, so
                            // repeated picks do not overwrite each other's copies.
                            val photoTempFile = File.createTempFile("FENDADOR", ".jpg", storageDir)
                            val absolutePath = photoTempFile.absolutePath
                            // skipResize keeps the re-encoding below from writing over the
                            // original picked file when no copy could be made.
                            if (TextUtils.isEmpty(absolutePath)) {
                                skipResize = true
                            } else {
                                newFilePath = ImageUtils.copyToFile(filePath, absolutePath)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            skipResize = true
                        }
                    }
                    // Downscale large photos before re-encoding them as JPEG
                    if (!skipResize) {
                        try {
                            val options = BitmapFactory.Options()
                            // This first pass reads only the dimensions; outWidth and outHeight
                            // drive the bounds check.
                            options.inJustDecodeBounds = true
                            val bitmap = BitmapFactory.decodeFile(newFilePath, options)
                            val imageHeight = options.outHeight
                            val imageWidth = options.outWidth

                            val optionsFinal = BitmapFactory.Options()
                            optionsFinal.inJustDecodeBounds = false
                            // The target box is 800 by 700 for landscape and 700 by 800 otherwise,
                            // and a square image counts as portrait.
                            val maxWidth = if (imageWidth > imageHeight) 800 else 700
                            val maxHeight = if (imageWidth > imageHeight) 700 else 800

                            // Subsampling happens only when both sides exceed the box, and
                            // inSampleSize is the smaller integer ratio. For 4000x3000, 4000/800 =
                            // 5 and 3000/700 = 4, so the value is 4, which is a power of two as
                            // the decoder needs, and decodes to about 1000x750. A side within the
                            // box, as in 900x600, skips subsampling.
                            val currentImageAbs = if (imageWidth > maxWidth && imageHeight > maxHeight) {
                                val widthRatio = imageWidth / maxWidth
                                val heightRatio = imageHeight / maxHeight
                                optionsFinal.inSampleSize = Math.min(widthRatio, heightRatio)
                                val finalBitmap = BitmapFactory.decodeFile(newFilePath, optionsFinal)
                                ImageUtils.fixOrientation(newFilePath, finalBitmap)
                            } else {
                                ImageUtils.fixOrientation(newFilePath, bitmap)
                            }

                            // The oriented bitmap overwrites the file at newFilePath as JPEG
                            // quality 80 and is then recycled; when the path already contained
                            // FENDADOR, that file is the picked file itself. A null result leaves
                            // the file untouched.
                            if (currentImageAbs != null) {
                                val fImage = File(newFilePath)
                                val out = FileOutputStream(fImage)
                                currentImageAbs.compress(Bitmap.CompressFormat.JPEG, 80, out)
                                out.flush()
                                out.close()
                                currentImageAbs.recycle()
                                newFilePath = fImage.absolutePath
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // An empty newFilePath keeps the original filePath.
                if (!TextUtils.isEmpty(newFilePath)) {
                    filePath = newFilePath
                }
            }

            if (FileList.isSizeAllowed(filePath)) {
                onFileSelected(filePath)
            } else {
                // The limit shown is 2 in a restricted area and 5 otherwise, formatted as text
                // into file_to_big.
                val maxSize = if (SelectedArea.isRestricted()) 2 else 5
                Toast.makeText(context, getString(
                        R.string.file_to_big,
                        "" + maxSize
                    ), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Helper from the latest downloadFile call, kept so onDestroyView can stop its polling, cancel
     * its download and unregister its receiver.
     */
    var downloader: DownloadHelper? = null

    /**
     * Registered in a property initializer, so this happens at construction, as the Activity
     * Result API requires registration before the fragment is created. Its TakePicture result goes
     * to FileResultCallback with 0.
     */
    val imageLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture(), FileResultCallback(this, 0)
    )

    /**
     * Downloads downloadUrl under downloadFileName, so both must be set first. Spaces in the name
     * become underscores, so my file.pdf becomes my_file.pdf. The DOWNLOAD_COMPLETE receiver is
     * registered before the permission check, so it is in place even when checkPermissions returns
     * false and nothing starts.
     */
    fun downloadFile(authHeader: String?) {
        val helper = DownloadHelper()
        downloader = helper
        val context = requireContext()
        val url = downloadUrl
        val fileName = downloadFileName
        helper.authHeader = authHeader
        helper.context = context
        val filter = IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
        ContextCompat.registerReceiver(context, helper.downloadReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
        helper.url = url
        helper.fileName = ("" + fileName).replace(" ", "_")
        val permissionHelper = PermissionHelper(helper.context)
        val permissions = ArrayList<String>()
        permissions.add("Read External Storage")
        permissions.add("Write External Storage")
        // The download proceeds only when checkPermissions, given request code 127, returns true.
        if (permissionHelper.checkPermissions(this, permissions, 127)) {
            val startContext = helper.context!!
            Toast.makeText(startContext, startContext.getString(HelperR.string.download_started), Toast.LENGTH_SHORT).show()
            // When offline, any pending poll is cancelled, a failure toast shows, and the helper's
            // id, url and name are cleared so no stale request remains.
            if (!ConnectivityUtils.isConnected(helper.context)) {
                val progressRunnable = helper.pollTask
                if (progressRunnable != null) {
                    helper.handler.removeCallbacks(progressRunnable)
                }
                val failContext = helper.context!!
                Toast.makeText(failContext, failContext.getString(HelperR.string.download_failed), Toast.LENGTH_SHORT).show()
                helper.downloadId = 0L
                helper.url = null
                helper.fileName = null
            } else {
                try {
                    if (!TextUtils.isEmpty(helper.url)) {
                        val link = helper.url
                        // A path without an http(s) scheme is a local file
                        if (link != null && !link.startsWith("http://") && !link.startsWith("https://")) {
                            // A local path is reported through notifyResult only when the file
                            // exists; a missing file is silently ignored.
                            if (File(link).exists()) {
                                helper.notifyResult(link)
                            }
                        } else {
                            var name = helper.fileName
                            // With no file name, the last URL segment is used with its first
                            // letter uppercased, so a path ending in /report.pdf gives Report.pdf.
                            // A URL ending in a slash makes substring(0, 1) throw, and the catch
                            // below logs it.
                            if (TextUtils.isEmpty(name)) {
                                val path = link!!
                                val lastSegment = path.substring(path.lastIndexOf('/') + 1)
                                name = lastSegment.substring(0, 1).uppercase(Locale.getDefault()) + lastSegment.substring(1)
                            }
                            // The first argument is the app_name string with spaces, hyphens and
                            // underscores removed, so My App-X becomes MyAppX.
                            helper.startDownload(
                                helper.context!!.getString(HelperR.string.app_name)
                                    .replace(" ", "")
                                    .replace("-", "")
                                    .replace("_", ""),
                                name!!
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Registered at construction like imageLauncher; it launches a GetContent picker for a MIME
     * type, and its result goes to FileResultCallback with 1.
     */
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent(), FileResultCallback(this, 1)
    )

    /**
     * Inputs read by downloadFile; set both before calling it.
     */
    var downloadUrl: String? = null
    var downloadFileName: String? = null

    /**
     * Tears down the latest download before super.onDestroyView. It resets the helper, stops its
     * polling, removes the download by id from the download manager and unregisters the receiver,
     * logging the exception unregisterReceiver throws when it was not registered. The loading view
     * is then hidden so it does not outlive the screen.
     */
    override fun onDestroyView() {
        val helper = downloader
        if (helper != null) {
            val context: Context? = requireContext()
            helper.reset()
            val progressRunnable = helper.pollTask
            if (progressRunnable != null) {
                helper.handler.removeCallbacks(progressRunnable)
                helper.pollTask = null
            }
            val downloadManager = helper.downloadManager
            if (downloadManager != null) {
                downloadManager.remove(helper.downloadId)
            }
            if (context != null) {
                try {
                    context.unregisterReceiver(helper.downloadReceiver)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (activity is BaseAppActivity) {
            try {
                (activity as BaseAppActivity).hideLoadingView()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroyView()
    }

    /**
     * Main-thread handler that this class uses only in exitOnDoubleBack, to schedule and cancel
     * the backPressCallback reset.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set by showOverlay and cleared by hideOverlay. isOverlayVisible reads rlLoading's visibility
     * instead, so the two can differ if rlLoading is changed elsewhere.
     */
    var inOverlay: Boolean = false
    fun showOverlay() {
        inOverlay = true
        if (activity is BaseAppActivity) {
            val activity = activity as BaseAppActivity
            activity.binding.rlLoading.visibility = View.VISIBLE
            // Setting a click listener makes rlLoading clickable, so taps on the overlay are
            // consumed instead of reaching the views underneath.
            activity.binding.rlLoading.setOnClickListener(ViewClickTracker(activity.binding.rlLoading))
        }
    }

    /**
     * Also called from onStart, so every start clears any overlay left by the previous screen.
     */
    fun hideOverlay() {
        inOverlay = false
        if (activity is BaseAppActivity) {
            val activity = activity as BaseAppActivity
            activity.binding.rlLoading.visibility = View.GONE
        }
    }

    /**
     * Reads rlLoading's actual visibility, and returns false whenever the host is not a
     * BaseAppActivity.
     */
    fun isOverlayVisible(): Boolean {
        return activity is BaseAppActivity &&
                (activity as BaseAppActivity).binding.rlLoading.visibility == View.VISIBLE
    }

    /**
     * Collapsing the sheet fires bottomSheetCallback, so onSheetHidden runs if the callback is
     * registered.
     */
    fun collapseSheet() {
        if (activity is BaseAppActivity) {
            val activity = activity as BaseAppActivity
            activity.bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    // A second back press within two seconds closes the app
    fun exitOnDoubleBack() {
        // On the first press, a toast shows and a reset runnable is posted for 2000 ms. A second
        // press while it is still pending cancels it and finishes every task of the affinity. The
        // context is cast to Activity without a check, so it must be one.
        val callback = backPressCallback
        if (callback != null) {
            mainHandler.removeCallbacks(callback)
            (context as Activity).finishAffinity()
            (context as Activity).finishAndRemoveTask()
        } else {
            Toast.makeText(requireContext(), requireContext().getString(R.string.click_once_more_to_exit), Toast.LENGTH_SHORT).show()
            val resetCallback = Runnable { backPressCallback = null }
            backPressCallback = resetCallback
            mainHandler.postDelayed(resetCallback, 2000)
        }
    }

    /**
     * Does nothing outside a BaseAppActivity, and onSheetHidden is then never called.
     */
    fun addSheetCallback() {
        if (activity is BaseAppActivity) {
            val activity = activity as BaseAppActivity
            activity.bottomSheet.addBottomSheetCallback(bottomSheetCallback)
        }
    }

    /**
     * Sets the floating button's visibility and, on every call including GONE, rewires its click
     * to this fragment's onFabClicked. Nothing happens when the activity has no fab.
     */
    fun setFabVisibility(visibility: Int) {
        if (activity is BaseAppActivity) {
            val activity = activity as BaseAppActivity
            val fab = activity.fab
            if (fab != null) {
                fab.visibility = visibility
                fab.setOnClickListener(FabClickListener(fab, this))
            }
        }
    }
}
