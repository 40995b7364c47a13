/*
 * Abstract base for screens that sets up layout, status bar and toolbars in a fixed order.
 * onCreate calls beforeContentView, sets the view from createContentView, records this activity in
 * ValdevelApp, stores launchIntent, then looks up the optional base and custom toolbars before
 * calling setupViews and finally createNavHostFragment. setupToolbar restyles those toolbars for
 * one of the companion theme values, and setupWindowInsets and setSystemUiMode both overwrite the
 * decor view's system UI flags, so the later call wins. onDestroy calls releaseResources before
 * the superclass teardown, and onResume records the activity again and reports its class name for
 * tracking.
 */
package com.valdevel.component_base_feature

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.NavHostFragment
import com.valdevel.core.ValdevelApp
import util.DimensUtil
import kotlin.TypeCastException

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate after createContentView, so reading it in beforeContentView or
     * createContentView throws; setupViews and later code can use it.
     */
    lateinit var launchIntent: Intent
    var toolbar: Toolbar? = null
    /**
     * The custom toolbar views are null when the layout lacks them; the lite grey and green themes
     * use them with !! once customToolbar exists, so a layout with ll_custom_toolbar must also
     * have its title, subtitle and back views.
     */
    private var customToolbar: LinearLayout? = null
    private var customToolbarTitle: TextView? = null
    private var customToolbarSubtitle: TextView? = null
    private var customToolbarBack: ImageView? = null
    /**
     * Set in onCreate to the larger of dpToPx(24) and the status bar height, and used as the
     * toolbar's top padding by the themes that keep the standard toolbar.
     */
    var toolbarPaddingTop = 0
    /**
     * Filled from createNavHostFragment only if setupViews has not already set it.
     */
    var navHostFragment: NavHostFragment? = null

    abstract fun setupViews()
    open fun createNavHostFragment(): NavHostFragment? {
        return null
    }

    abstract fun beforeContentView()
    abstract fun releaseResources()
    abstract fun createContentView(): RelativeLayout

    /**
     * If the layout has no ll_toolbar_transparent, findViewById returns null, and the resulting
     * NullPointerException is caught and printed.
     */
    fun hideTransparentToolbar() {
        try {
            val llToolbarTransparent = findViewById<LinearLayout>(R.id.ll_toolbar_transparent)
            llToolbarTransparent.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing the translucent flag and adding the system-bar-background flag is what lets the
     * transparent statusBarColor take effect; this replaces all earlier system UI flags with
     * fullscreen layout plus a light status bar.
     */
    fun setupWindowInsets(id: Int){
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            statusBarColor = Color.TRANSPARENT
        }
        // content is drawn under the status bar, so the insets are consumed here
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(id)) { _, insets ->
            insets.consumeSystemWindowInsets()
        }
    }

    /**
     * Does nothing when the layout has no toolbar. Without a back button the title gets 24 dp of
     * left padding, and with one it gets 0 so the up icon sits at the start. Themes 0, black,
     * transparent and primary style the standard toolbar, while lite grey and green hide its title
     * and up button and show the custom toolbar instead. Any other theme value skips the styling
     * but still sets elevation and the up icon.
     */
    fun setupToolbar(
        title: String?,
        subTitle: String?,
        theme: Int,
        elevation: Float,
        withBack: Boolean
    ) {
        if (toolbar != null) {
            val iconBack = R.drawable.ic_back
            val backIcon = ContextCompat.getDrawable(this, iconBack)
            val marginLeft: Int
            marginLeft = if (withBack) {
                0
            } else {
                DimensUtil.dpToPx(24)
            }
            if (backIcon != null) {
                if (theme == 0) {
                    setTitle(title)
                    toolbar?.subtitle = subTitle
                    toolbar?.setPadding(marginLeft, toolbarPaddingTop, 0, 0)
                    updateActionBarDisplay(withBack)
                    customToolbar?.visibility = View.GONE
                    // Default theme: white icon, title and subtitle on the primary colour.
                    backIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP)
                    toolbar?.setTitleTextColor(ContextCompat.getColor(this, R.color.white_1))
                    toolbar?.setSubtitleTextColor(ContextCompat.getColor(this, R.color.white_1))
                    toolbar?.elevation = elevation
                    toolbar?.setBackgroundResource(0)
                    toolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_1))
                } else if (theme == MODE_BLACK || theme == MODE_TRANSPARENT) {
                    setTitle(title)
                    toolbar?.subtitle = subTitle
                    toolbar?.setPadding(marginLeft, toolbarPaddingTop, 0, 0)
                    updateActionBarDisplay(withBack)
                    customToolbar?.visibility = View.GONE
                    // Black leaves the title colours as they were and tints only the icon;
                    // transparent uses white for the icon and text.
                    if (theme == MODE_BLACK) {
                        backIcon.setColorFilter(
                            Color.parseColor("#000000"),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    } else {
                        backIcon.setColorFilter(
                            Color.parseColor("#ffffff"),
                            PorterDuff.Mode.SRC_ATOP
                        )
                        toolbar?.setTitleTextColor(ContextCompat.getColor(this, R.color.white_1))
                        toolbar?.setSubtitleTextColor(ContextCompat.getColor(this, R.color.white_1))
                    }
                    toolbar?.elevation = elevation
                    toolbar?.setBackgroundResource(0)
                    toolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
                } else if (theme == MODE_PRIMARY) {
                    setTitle(title)
                    toolbar?.subtitle = subTitle
                    toolbar?.setPadding(marginLeft, toolbarPaddingTop, 0, 0)
                    updateActionBarDisplay(withBack)
                    customToolbar?.visibility = View.GONE
                    backIcon.setColorFilter(
                        Color.parseColor("#000000"),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    toolbar?.setTitleTextColor(ContextCompat.getColor(this, R.color.black_2))
                    toolbar?.setSubtitleTextColor(ContextCompat.getColor(this, R.color.black_2))
                    toolbar?.elevation = elevation
                    toolbar?.setBackgroundResource(0)
                    toolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.white_1))
                } else if (theme == MODE_LITE_GREY) {
                    // Clearing the action bar title and padding lets the drawable background and
                    // the custom title views stand alone; the standard up button is hidden, and
                    // the custom back view follows withBack.
                    setTitle(null)
                    toolbar?.subtitle = null
                    backIcon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP)
                    toolbar?.setBackgroundResource(R.drawable.img_toolbar_lite_grey)
                    toolbar?.setPadding(0, 0, 0, 0)
                    updateActionBarDisplay(false)
                    customToolbarBack?.visibility = if (withBack) View.VISIBLE else View.GONE
                    customToolbar?.let {
                        it.visibility = View.VISIBLE
                        customToolbarTitle!!.setTextColor(ContextCompat.getColor(this, R.color.black_2))
                        customToolbarTitle!!.text = title
                        customToolbarSubtitle!!.text = subTitle
                        customToolbarSubtitle!!.setTextColor(ContextCompat.getColor(this, R.color.black_2))
                        customToolbarBack!!.setImageDrawable(backIcon)
                    }
                } else if (theme == MODE_GREEN) {
                    setTitle(null)
                    backIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP)
                    toolbar?.subtitle = null
                    toolbar?.setBackgroundResource(R.drawable.img_toolbar_lite_green)
                    toolbar?.setPadding(0, 0, 0, 0)
                    updateActionBarDisplay(false)
                    customToolbarBack?.visibility = if (withBack) View.VISIBLE else View.GONE
                    customToolbar?.let {
                        it.visibility = View.VISIBLE
                        customToolbarTitle!!.setTextColor(ContextCompat.getColor(this, R.color.white_1))
                        customToolbarTitle!!.text = title
                        customToolbarSubtitle!!.text = subTitle
                        customToolbarSubtitle!!.setTextColor(ContextCompat.getColor(this, R.color.white_1))
                        customToolbarBack!!.setImageDrawable(backIcon)
                    }
                }
                // Elevation is applied after every branch, including unrecognised theme values.
                toolbar?.elevation = elevation
                supportActionBar?.let {
                    // The tinted icon becomes the up indicator; this has an effect only while an
                    // action bar exists.
                    it.setHomeAsUpIndicator(backIcon)
                }
            } else {
                // When the drawable cannot be loaded, the resource id is passed instead.
                if (toolbar != null) {
                    supportActionBar?.let {
                        it.setHomeAsUpIndicator(iconBack)
                    }
                }
            }
            // Rebuilds the options menu so it matches the restyled toolbar.
            invalidateOptionsMenu()
        }
    }
    /**
     * Both the up arrow and the home display follow the same flag; it does nothing without a
     * toolbar or an action bar.
     */
    private fun updateActionBarDisplay(haveBackAsUpIndicator: Boolean) {
        if (toolbar != null) {
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(haveBackAsUpIndicator)
            }
            supportActionBar?.let {
                it.setDisplayShowHomeEnabled(haveBackAsUpIndicator)
            }
        }
    }

    /**
     * Only LIGHT_STATUS_BAR gives dark status bar icons; any other value clears every system UI
     * flag, including those set by setupWindowInsets (ScannerActivity passes 0 before calling that
     * method).
     */
    fun setSystemUiMode(mode: Int) {
        val decorView = window.decorView
        if (mode == LIGHT_STATUS_BAR) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else decorView.systemUiVisibility = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeContentView()
        setContentView(createContentView())
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // Recorded before setupViews, so code run from there already sees this activity as
        // current.
        ValdevelApp.currentActivity = this
        launchIntent = getIntent()
        setSystemUiMode(LIGHT_STATUS_BAR)
        try {
            // The base toolbar is optional; when the layout lacks toolbar_base, all toolbar setup
            // is skipped.
            toolbar = findViewById(R.id.toolbar_base)
            val llToolbarTransparent = findViewById<LinearLayout>(R.id.ll_toolbar_transparent)
            if (toolbar != null) {
                val resourceId: Int =
                    getResources()
                    .getIdentifier("status_bar_height", "dimen", "android")
                // Example: if dpToPx(24) returns 63, a status bar height of 84 gives a padding of
                // 84, and a height of 48 gives 63. A missing dimen falls back to 24 pixels, so the
                // dp value is used.
                var statusBarHeight = 0
                if (resourceId > 0) {
                    statusBarHeight = resources.getDimensionPixelSize(resourceId)
                }
                if (statusBarHeight == 0) {
                    statusBarHeight = 24
                }
                toolbarPaddingTop = DimensUtil.dpToPx(24)
                if (statusBarHeight > toolbarPaddingTop) {
                    toolbarPaddingTop = statusBarHeight
                }
                // Runs before setSupportActionBar, so supportActionBar here is whatever action bar
                // the theme provides, or null.
                val iconBack = R.drawable.ic_back
                val backIcon = ContextCompat.getDrawable(this, iconBack)
                if (backIcon != null) {
                    if (toolbar != null) {
                        supportActionBar?.let {
                            it.setHomeAsUpIndicator(backIcon)
                        }
                    }
                } else {
                    if (toolbar != null) {
                        supportActionBar?.let {
                            it.setHomeAsUpIndicator(iconBack)
                        }
                    }
                }
                toolbar?.setPadding(0, toolbarPaddingTop, 0, 0)
                // setSupportActionBar throws IllegalStateException when the theme already supplies
                // a window action bar; the catch below then skips the custom toolbar lookups,
                // leaving those fields null.
                setSupportActionBar(toolbar)
                updateActionBarDisplay(true)
            }
            // Looked up even without a base toolbar, and hidden until setupToolbar picks the lite
            // grey or green theme.
            customToolbar = findViewById(R.id.ll_custom_toolbar)
            customToolbarBack = findViewById(R.id.iv_custom_toolbar_back)
            customToolbarTitle = findViewById(R.id.tv_custom_toolbar_title)
            customToolbarSubtitle = findViewById(R.id.tv_custom_toolbar_subtitle)
            customToolbar?.visibility = View.GONE
        } catch (exImplicit: TypeCastException) {
            exImplicit.printStackTrace()
        } catch (exNullable: NullPointerException) {
            exNullable.printStackTrace()
        } catch (exIllegalState: IllegalStateException) {
            exIllegalState.printStackTrace()
        }
        // Runs after the content view and toolbars exist, so subclasses can call setupToolbar or
        // setupWindowInsets from here.
        setupViews()
        if (navHostFragment == null) navHostFragment = createNavHostFragment()
    }
    /**
     * Resources are released before the superclass teardown, while views and bindings are still
     * usable.
     */
    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Set again on each resume, because another activity may have replaced it in the meantime;
        // the screen is tracked by simple class name, such as ScannerActivity.
        ValdevelApp.currentActivity = this
        ValdevelApp.trackScreen(javaClass.simpleName)
    }

    companion object {
        /** The default toolbar (primary background, white text). */
        const val DEFAULT_TOOLBAR_STYLE = 0
        /**
         * Theme values for setupToolbar. LIGHT_STATUS_BAR has the same number as MODE_PRIMARY, but
         * it is read only by setSystemUiMode.
         */
        const val MODE_PRIMARY = 1
        const val MODE_BLACK = 2
        const val MODE_GREEN = 3
        const val MODE_LITE_GREY = 4
        const val MODE_TRANSPARENT = 5
        const val LIGHT_STATUS_BAR = 1
    }
}
