package com.valdevel.component_base_feature

import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import app.fragment.callbacks.BackPressCallback
import app.fragment.callbacks.NavResultObserver
import com.valdevel.core.ValdevelApp
import prefs.PrefsStore

/**
 * Base Fragment that inflates its layout and provides some common functions
 * that can be used in any fragment
 *
 */
abstract class BaseFragment : Fragment() {

    companion object {
        const val CURRENT_PAGE_KEY = "CURRENT_PAGE"

        /**
         * Convenience function to navigate to a new screen using NavController
         *
         * @param from Source fragment that will navigate to a new page
         * @param dest The new destination
         */
        fun navigateTo(from: Fragment?, dest: Uri) {
            // A null source does nothing. The page key is stored before navigating, so it stays
            // stored even when navigate throws IllegalArgumentException, which is printed and
            // swallowed here.
            from?.let { f ->
                try {
                    PrefsStore.put(CURRENT_PAGE_KEY, dest.toString())
                    NavHostFragment.findNavController(f).navigate(dest)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private var inflatedView: View? = null

    private var contentView: View? = null
    var isInitialized = false
        private set
    protected var singleAppId = -1
    private var multipleAppId = -1
    abstract fun onInit()

    /**
     * Called every time `onStart` is called
     */
    open fun onStartAlways() {}

    /**
     * Do some action when the fragment is first started
     * Triggered once inside [onStart]
     */
    open fun onFirstStart() {}

    /**
     * Load information to be displayed on screen here
     */
    abstract fun loadData()

    /**
     * Set up listeners needed for ui (ex. view's click, listener)
     */
    open fun setupListeners() {}

    /**
     * Get layout resource id for this fragment
     */
    abstract fun getLayoutId(): Int

    /**
     * Navigates up using NavController
     */
    open fun navigateUp() {
        if (view != null) {
            NavHostFragment.findNavController(this).navigateUp()
        }
    }

    /**
     * Convenience function to navigate to a new screen using NavController
     *
     * @param save Whether the destination is stored as the current page
     * @param dest The new destination
     */
    fun navigateToUri(save: Boolean, dest: Uri) {
        try {
            // Only a saved destination updates CURRENT_PAGE_KEY. It is written before navigating,
            // so it persists even if navigation fails.
            if (save) PrefsStore.put(CURRENT_PAGE_KEY, dest.toString())
            NavHostFragment.findNavController(this).navigate(dest)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Used when you want to pass return result back to the parent fragment
     *
     * @param result the result of your stuff
     * @param key the key that used to retrieve the result
     */
    fun setPreviousResult(
        result: Any?,
        key: String
    ) {
        view?.let {
            // The result lands on the nearest real destination below the top of the back stack
            // (graph entries skipped). If there is none, nothing is set. Nothing happens without a view.
            val backStackEntry: NavBackStackEntry? = NavHostFragment.findNavController(this).previousBackStackEntry
            backStackEntry?.let { entry ->
                entry.savedStateHandle[key] = result
            }
        }
    }

    /**
     * Observes on viewLifecycleOwner, so call this only while the view exists; the observer is
     * dropped when the view is destroyed. Nothing is observed if there is no entry, handle or
     * LiveData.
     */
    fun <T> observeBackStackResult(key: String, observer: (result: T) -> Unit) {
        val navBackStackEntry: NavBackStackEntry? = NavHostFragment.findNavController(this).currentBackStackEntry
        if (navBackStackEntry != null) {
            val s = navBackStackEntry.savedStateHandle
            if (s != null) {
                val liveData = s.getLiveData<T>(key)
                if (liveData != null) {
                    liveData.observe(
                        this.viewLifecycleOwner,
                        NavResultObserver(
                            observer,
                            this,
                            key
                        )
                    )
                }
            }
        }
    }

    /**
     * Both ids are -1 until the first onStart, so this returns true before then.
     */
    fun isSingleApp(): Boolean {
        return singleAppId == multipleAppId
    }

    /**
     * Hide toolbar
     */
    fun hideToolbar() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).toolbar?.setVisibility(View.GONE)
            if ((activity as BaseActivity).supportActionBar != null) {
                setHasOptionsMenu(false)
                (activity as BaseActivity).supportActionBar?.hide()
                (activity as BaseActivity).setupToolbar(null, null, 0, 0f, true)
            }
        }
    }

    /**
     * Places the activity's content view below its app bar
     */
    fun setContentBelowToolbar() {
        if (activity is BaseAppActivity) {
            val appActivity = activity as BaseAppActivity
            try {
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.addRule(RelativeLayout.BELOW, appActivity.binding.llMainToolbar.id)
                appActivity.binding.rlMainFragment.layoutParams = params
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Show toolbar
     *
     * @param title Title of the toolbar
     * @param subtitle Subtitle of the toolbar
     */
    fun showToolbar(
        title: String?,
        subtitle: String? = null,
        mode: Int = 0,
        elevation: Float = 0f,
        isBack: Boolean = true
    ) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).toolbar?.setVisibility(View.VISIBLE)
            if ((activity as BaseActivity).supportActionBar != null) {
                setHasOptionsMenu(true)
                (activity as BaseActivity).supportActionBar?.show()
                (activity as BaseActivity).setupToolbar(title, subtitle, mode, elevation, isBack)
            }
        }
    }

    fun showToolbarWithDefaults(
        toolbarTitle: String? = null,
        subtitle: String? = null,
        mode: Int = 0,
        elevation: Float = 0f,
        isBack: Boolean = true
    ) {
        showToolbar(toolbarTitle, subtitle, mode, elevation, isBack)
    }

    fun setTitleRes(color: Int) {
        try {
            if (activity is BaseActivity)
                (activity as BaseActivity).setSystemUiMode(color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Final so every subclass gets this setup. onInit runs right after super.onCreate and before
     * the activity is published to ValdevelApp.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder = StrictMode.VmPolicy.Builder()
        val vmPolicy = builder.build()
        StrictMode.setVmPolicy(vmPolicy)
        builder.detectFileUriExposure()
        onInit()
        activity?.let { ValdevelApp.activity = it }
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutRes = getLayoutId()
        // The view is inflated once and reused when the fragment's view is recreated. A View can
        // have only one parent, so on reuse it is first detached from the old one.
        if (inflatedView == null) {
            inflatedView = inflater.inflate(layoutRes, container, false)
        } else {
            (inflatedView!!.parent as? ViewGroup)?.removeView(inflatedView)
        }
        return inflatedView
    }

    final override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            navigateUp()
            // Returns false even after navigating up, so the item is not reported as consumed.
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // environment check; this build targets "prod"
        singleAppId = if ("prod" == "dev")
            ValdevelApp.context.resources.getInteger(R.integer.singleAppKabKotId_dev)
        else
            ValdevelApp.context.resources.getInteger(R.integer.singleAppKabKotId)

        multipleAppId = ValdevelApp.context.resources.getInteger(R.integer.multipleAppKabKotId)

        val opdId = if ("prod" == "dev")
            ValdevelApp.context.resources.getInteger(R.integer.singleOPDId_dev)
        else
            ValdevelApp.context.resources.getInteger(R.integer.singleOPDId)

        // A negative id leaves any previously stored SELECTED_OPD unchanged.
        if (opdId > -1) {
            PrefsStore.put("SELECTED_OPD", "$opdId")
        }



        ValdevelApp.setCurrentPage(javaClass.simpleName)

        // onFirstStart, setupListeners and loadData run once per fragment instance, in that order.
        // Later starts only reach onStartAlways.
        if (!isInitialized) {
            isInitialized = true

            if (contentView == null) {
                contentView = view
            }

            onFirstStart()
            setupListeners()
            loadData()
        }

        onStartAlways()

        // A new callback is added on every start. Each one is removed when its view lifecycle is
        // destroyed.
        val onBackPressedCallback = BackPressCallback(this)
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, onBackPressedCallback)
    }
}
