/*
 * Shows one blog article in a WebView and keeps the user inside that page. onInit builds the
 * article address from the fragment arguments, and onFirstStart configures the WebView and loads
 * it. The companion functions take the fragment as a parameter, so web clients can call them to
 * hide page elements and to decide how each followed link is handled. Share links leave the app
 * through an ACTION_VIEW intent, links to apiHost are dropped, and other links load in the same
 * WebView. Back presses, from navigation or the on-screen button, step through web history before
 * leaving the screen.
 */
package com.valdevel.feature_utils.ui.blog.details

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import blogweb.BlogWebChromeClient
import blogweb.BlogWebViewClient
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.feature_utils.R
import com.valdevel.feature_utils.databinding.FragmentWebviewBinding
import app.config.ServiceConfig

class BlogDetailFragment : BaseAppFragment() {

    /**
     * If set, this is removed from the main-thread handler in onDestroyView, so a queued callback
     * cannot run after the view is gone.
     */
    private var pendingRunnable: Runnable? = null
    private var articleUrl: String? = null

    val binding by FragmentAutoClearedValueBinding(FragmentWebviewBinding::bind)
    private val handler = Handler(Looper.getMainLooper())

    /**
     * handleUrlLoading matches this case-sensitively against every followed link, and a link that
     * contains it is neither loaded nor opened externally.
     */
    private val apiHost = "api.regionportal.example"
    private val apiPathPrefix = "regionportal.example/api/taxpayer/blog/id/"
    private val webPathPrefix = "regionportal.example/blog/read/"

    /**
     * Walks back through the WebView's own history first and leaves the fragment only when there
     * is no earlier page.
     */
    override fun navigateUp() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.navigateUp()
        }
    }

    override fun onInit() {
        // An id of -1 from a missing argument, or any value up to 0, leaves articleUrl null, and
        // onFirstStart treats that as nothing to show.
        val id = requireArguments().getInt(getString(R.string.pass_id), -1)
        val title = requireArguments().getString(getString(R.string.pass_data))
        if (id > 0) {
            // Only spaces become hyphens and nothing else is escaped: for id 42 and title "Tax
            // Guide", the URL ends in /blog/read/42/Tax-Guide. A null title goes through the
            // string template as the text "null".
            val titleSlug = "$title".replace(" ", "-")
            articleUrl =
                ServiceConfig.KABUPATEN_APPLICATION_MODULES_URL + "/blog/read/$id/$titleSlug"
        }
    }

    override fun onFirstStart() {
        // Navigation is requested, but the setup below still runs, and the load itself is skipped
        // by the null check on articleUrl.
        if (TextUtils.isEmpty(articleUrl)) super.navigateUp()
        binding.webView.run {
            settings.run {
                javaScriptEnabled = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                builtInZoomControls = false
                displayZoomControls = false
                javaScriptCanOpenWindowsAutomatically = true
                useWideViewPort = true
                loadWithOverviewMode = true
                domStorageEnabled = true
                setSupportZoom(false)
                // The page is always fetched from the network rather than from the WebView cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            webChromeClient = BlogWebChromeClient(this@BlogDetailFragment)
            webViewClient = BlogWebViewClient(this@BlogDetailFragment)
            binding.progress.visibility = View.VISIBLE
            articleUrl?.let {
                loadUrl(it)
            }
        }
    }

    override fun setupListeners() {
        binding.button.setOnClickListener {
            when {
                binding.webView.canGoBack() -> binding.webView.goBack()
                else -> navigateUp()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_webview

    override fun loadData() {}

    companion object {
        /**
         * Each script runs in its own evaluateJavascript call, so a JavaScript error such as a
         * missing element stops only that one script. The catch covers exceptions raised on the
         * Kotlin side.
         */
        fun hideWebElements(blogFragments: BlogDetailFragment) {
            try {
                blogFragments.binding.webView.evaluateJavascript(
                    "document.getElementById('navbar_menu_detail_blog').style.display='none';",
                    null
                )
                blogFragments.binding.webView.evaluateJavascript(
                    "document.getElementById('home-section6').style.display='none';",
                    null
                )
                blogFragments.binding.webView.evaluateJavascript(
                    "document.getElementsByClassName('blog-tag-wrapper')[0].style.display='none';",
                    null
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun handleUrlLoading(blogFragments: BlogDetailFragment, url: String?): Boolean {
            if (!TextUtils.isEmpty(url)) {
                when {
                    // WhatsApp share
                    url?.startsWith("whatsapp://") == true -> {
                        blogFragments.openExternalUrl(url)
                    }
                    // Facebook share
                    url?.contains(
                        "facebook.com/sharer", ignoreCase = false
                    ) == true -> {
                        blogFragments.openExternalUrl(url)
                    }
                    // LinkedIn share
                    url?.contains(
                        "linkedin.com/shareArticle", ignoreCase = false
                    ) == true -> {
                        blogFragments.openExternalUrl(url)
                    }
                    // Twitter share
                    url?.contains(
                        "twitter.com/intent", ignoreCase = false
                    ) == true -> {
                        blogFragments.openExternalUrl(url)
                    }
                    // Links to the API host are not loaded
                    url?.contains(blogFragments.apiHost, ignoreCase = false) == true -> {
                    }
                    // Normal link click
                    else -> {
                        blogFragments.binding.webView.loadUrl(url!!)
                        return false
                    }
                }
            }
            // Every branch except the in-WebView load reaches this, including the empty-URL case.
            return true
        }
    }

    /**
     * Builds an ACTION_VIEW intent from the URL. When no installed app can open it, the
     * ActivityNotFoundException is printed and the user stays on the page.
     */
    private fun openExternalUrl(url: String) {
        if (!TextUtils.isEmpty(url)) {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }.also {
                try {
                    startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(
            toolbarTitle = null,
            mode = BaseActivity.MODE_PRIMARY,
        )
    }

    override fun onDestroyView() {
        // Cancels any queued callback, then stops a page that is still loading, before the base
        // class tears the view down.
        pendingRunnable?.let {
            handler.removeCallbacks(it)
        }
        binding.webView?.stopLoading()
        super.onDestroyView()
    }

}
