/*
 * Shows one web page that another screen picks. On first start it reads a JSON entry from
 * PrefsStore, removes it so it is used only once, and parses it into a WebviewCommonDomainDao.
 * With no usable entry the fragment leaves at once. With no network it shows the error view;
 * otherwise it configures the WebView and loads the entry's url. Back navigation steps through the
 * WebView's history before leaving the fragment.
 */
package com.valdevel.telnevia.ui.create.webview

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import app.helper.NetworkUtils
import app.resources.LayoutResources
import co.id.valdevel.domain_garrodor.data.WebviewCommonDomainDao
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import prefs.PrefsStore
import com.valdevel.feature_utils.databinding.FragmentWebviewBinding
import webview.WebviewClient

class WebviewDetailFragment : BaseAppFragment() {

    val binding by FragmentAutoClearedValueBinding(FragmentWebviewBinding::bind)
    /**
     * Main-thread handler; onDestroyView removes pendingRunnable from it so a queued task does not
     * run once the view is gone.
     */
    val handler = Handler(Looper.getMainLooper())
    var pendingRunnable: Runnable? = null
    private var webviewDomainDao: WebviewCommonDomainDao? = null

    override fun getLayoutId(): Int = LayoutResources.fragment_webview

    @SuppressLint("SetJavaScriptEnabled")
    override fun onFirstStart() {
        // The key is removed right after reading, so a later first start without a fresh value
        // finds it empty and navigates up.
        val key = PrefsStore.getString("WEBVIEW_SELECT_WEBHUB")
        PrefsStore.remove("WEBVIEW_SELECT_WEBHUB")

        // An empty or missing string skips parsing; a parse failure is only printed and leaves
        // webviewDomainDao null.
        if (!TextUtils.isEmpty(key)) {
            try {
                webviewDomainDao = ValdevelApp.jsonMapper.fromJson(WebviewCommonDomainDao::class.java, key)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Copied to a local val so the null check smart-casts. It calls super.navigateUp directly
        // because nothing has been loaded into the WebView yet.
        val dao = webviewDomainDao
        if (dao == null) {
            super.navigateUp()
            return
        }

        showToolbarWithDefaults(dao.name, null, BaseActivity.MODE_PRIMARY)

        // Offline: nothing is loaded and there is no retry here, only the error view.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            binding.webView.visibility = View.GONE
            binding.errorView.visibility = View.VISIBLE
            return
        } else {
            // JavaScript and DOM storage are on, zoom is off, and a wide viewport with overview
            // mode fits the page to the screen width. LOAD_NO_CACHE fetches content from the
            // network rather than the cache.
            val settings = binding.webView.settings
            settings.javaScriptEnabled = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            settings.builtInZoomControls = false
            settings.displayZoomControls = false
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.domStorageEnabled = true
            settings.setSupportZoom(false)
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

            binding.webView.webChromeClient = WebChromeClient()
            binding.webView.webViewClient = WebviewClient(this)

            // The loading view is made visible before loadUrl; nothing in this fragment hides it
            // again.
            binding.loadingView.visibility = View.VISIBLE
            binding.webView.loadUrl(dao.url)

            binding.webView.visibility = View.VISIBLE
            binding.errorView.visibility = View.GONE
        }
    }

    /**
     * Back first walks the WebView history. It leaves the fragment only when no earlier page
     * remains.
     */
    override fun navigateUp() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.navigateUp()
        }
    }

    override fun setupListeners() {
        binding.backButton.setOnClickListener { navigateUp() }
    }

    override fun loadData() {
    }

    override fun onInit() {

    }

    override fun onDestroyView() {
        pendingRunnable?.let { handler.removeCallbacks(it) }
        binding.webView.stopLoading()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(null, null, BaseActivity.MODE_PRIMARY)
    }

    /**
     * Home calls super.navigateUp, so unlike backButton it skips the WebView history. Returning
     * false reports the item as unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> super.navigateUp()
        }
        return false
    }

    companion object
}
