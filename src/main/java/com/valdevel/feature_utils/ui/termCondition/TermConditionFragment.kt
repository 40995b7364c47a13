/*
 * Shows the terms and conditions page in a WebView and picks the page path by build flavor: "dev"
 * and "demo" each have their own string resource, and every other flavor gets the production one.
 * onFirstStart configures the WebView with JavaScript and DOM storage on, zoom off, no cache and a
 * software layer. It then hands this fragment to CustomWebViewClient, makes the progress bar
 * visible and loads the page. setupListeners wires the back button, onStart sets the toolbar title
 * and onDestroyView stops any load still in progress.
 */
package com.valdevel.feature_utils.ui.termCondition

import android.view.View
import androidx.datastore.preferences.protobuf.h1_2
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.feature_utils.BuildConfig
import com.valdevel.feature_utils.R
import com.valdevel.feature_utils.databinding.FragmentWebviewBinding
import web.CustomWebViewClient
import webview.NavigateBackClickListener

class TermConditionFragment : BaseAppFragment() {
    val binding by FragmentAutoClearedValueBinding(FragmentWebviewBinding::bind)

    override fun getLayoutId() = R.layout.fragment_webview
    override fun onInit() {}
    override fun onFirstStart() {
        val webSettings: WebSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.setSupportZoom(false)
        // LOAD_NO_CACHE fetches the page from the network on every open, so server-side text
        // changes show up the next time it is opened.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Renders the WebView without hardware acceleration.
        binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.webView.webChromeClient = WebChromeClient()
        binding.webView.webViewClient = CustomWebViewClient(this)
        binding.progressBar.visibility = View.VISIBLE

        // Any flavor other than dev or demo, including an unrecognised one, loads the production
        // path.
        val url = when (BuildConfig.FLAVOR) {
            "dev" -> getString(R.string.term_and_condition_url_test)
            "demo" -> getString(R.string.term_and_condition_url_demo)
            else -> getString(R.string.term_and_condition_url_prod)
        }
        // The url strings are paths under the base-URL setting (URL_TARGET_FENDADOR_API).
        binding.webView.loadUrl(h1_2.w() + url)
    }

    override fun setupListeners() {
        binding.backButton.setOnClickListener(NavigateBackClickListener(this, 6))
    }

    override fun loadData() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Errors from stopLoading are printed and swallowed so view teardown is not interrupted.
        try {
            if (binding.webView != null) {
                binding.webView.stopLoading()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(getString(R.string.term_and_condition), null, 0)
    }

}
