/*
 * Shows the FAQ page in a WebView. onFirstStart turns JavaScript and DOM storage on and caching
 * off, attaches FaqWebViewClient with the fragment, shows the progress indicator and loads the
 * address built from h1_2.w() followed by "faq". The on-screen button steps back through web
 * history and leaves the screen only when there is none.
 */
package com.valdevel.feature_utils.ui.faq

import android.view.View
import androidx.datastore.preferences.protobuf.h1_2
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.feature_utils.BuildConfig
import com.valdevel.feature_utils.R
import com.valdevel.feature_utils.databinding.FragmentWebviewBinding
import webview.FaqWebViewClient

class FaqFragment : BaseAppFragment() {

    val binding by FragmentAutoClearedValueBinding(FragmentWebviewBinding::bind)

    override fun onInit() {}

    override fun onFirstStart() {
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
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // Uses the platform's default chrome callbacks rather than a custom client.
            webChromeClient = WebChromeClient()
            webViewClient = FaqWebViewClient(this@FaqFragment)
            binding.progress.visibility = View.VISIBLE
            // Every flavor loads the page from the base-URL setting (URL_TARGET_FENDADOR_API).
            val faqUrl = if (BuildConfig.FLAVOR == "dev" || BuildConfig.FLAVOR == "demo" ) {
                h1_2.w() + "faq"
            } else {
                h1_2.w() + "faq"
            }
            // The address is joined by plain concatenation, so h1_2.w() must end with a separator
            // for "faq" to become its own path segment.
            loadUrl(faqUrl)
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

    override fun onDestroyView() {
        // Stops a page that is still loading before the base class releases the view.
        binding.webView?.stopLoading()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(
            toolbarTitle = getString(R.string.faq)
        )
    }

}
