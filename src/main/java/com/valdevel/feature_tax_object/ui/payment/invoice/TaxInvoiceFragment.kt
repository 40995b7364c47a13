/*
 * Shows an invoice web page in a WebView, taking its URL from the fragment arguments under the
 * pass_data string key or, failing that, from PrefsStore under urlKey as written by setInvoiceUrl.
 * onInit fills url, which onFirstStart then configures the WebView for and loads. Back navigation
 * walks the WebView's page history before leaving the screen, and onDestroyView removes the stored
 * URL.
 */
package com.valdevel.feature_tax_object.ui.payment.invoice

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.databinding.FragmentTaxInvoiceBinding
import prefs.PrefsStore
import app.tax.webview.TaxInvoiceWebViewClient

class TaxInvoiceFragment : BaseAppFragment() {

    internal val binding by FragmentAutoClearedValueBinding(FragmentTaxInvoiceBinding::bind)
    /**
     * Stays null when neither the arguments nor PrefsStore hold a value, and then no page is
     * loaded.
     */
    var url: String? = null

    companion object {
        const val urlKey = "URL_TAX_INVOICE_FRAGMENT"

        /** Hands the invoice page to this screen: stored under [urlKey]. */
        @JvmStatic
        fun setInvoiceUrl(url: String) {
            // onInit reads this only when the arguments lack the pass_data key, and onDestroyView
            // removes it, so a stored URL serves a single showing.
            PrefsStore.putString(urlKey, url)
        }
    }

    override fun navigateUp() {
        // Back steps through the pages visited inside the WebView first, and only from the first
        // page does it leave the screen.
        if (binding.wvWidget.canGoBack()) {
            binding.wvWidget.goBack()
        } else {
            super.navigateUp()
        }
    }

    override fun onInit() {
        // Arguments take precedence over the stored value, even when that key maps to null.
        if (requireArguments().containsKey(getString(R.string.pass_data))) {
            url = requireArguments().getString(getString(R.string.pass_data))
        } else {
            url = PrefsStore.getString(urlKey)
        }
    }

    override fun onFirstStart() {
        val webSettings: WebSettings = binding.wvWidget.settings
        webSettings.javaScriptEnabled = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.setSupportZoom(false)
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        binding.wvWidget.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.wvWidget.webChromeClient = WebChromeClient()
        // The client is given this fragment so that it can work with the screen while pages load.
        binding.wvWidget.webViewClient = TaxInvoiceWebViewClient(this)

        binding.pbLoading.visibility = View.VISIBLE
        // Loading happens only once url has been resolved; with a null url the WebView stays
        // blank.
        if (binding.wvWidget != null && url != null) {
            binding.wvWidget.loadUrl(url!!)
        }
    }

    override fun setupListeners() {
        binding.btnReload.setOnClickListener {
            // Reloads whatever page the WebView currently shows, which may not be the first
            // invoice URL after in-page navigation.
            binding.wvWidget.reload()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tax_invoice
    }

    override fun loadData() {
    }

    override fun onDestroyView() {
        // Clears the handed-over URL so that a later opening without arguments does not show this
        // invoice again.
        PrefsStore.remove(TaxInvoiceFragment.urlKey)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        showToolbarWithDefaults(
            getString(R.string.tax_bill),
            null,
            0
        )

    }
}
