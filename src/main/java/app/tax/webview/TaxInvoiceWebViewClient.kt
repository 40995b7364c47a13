/*
 * Drives the tax invoice WebView: after each page load it shows either the page or the offline
 * container depending on connectivity, and it opens links inside the same WebView.
 */
package app.tax.webview

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.helper.NetworkUtils
import com.valdevel.feature_tax_object.ui.payment.invoice.TaxInvoiceFragment

class TaxInvoiceWebViewClient(
    private val fragment: TaxInvoiceFragment
): WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        if (fragment.binding.wvWidget != null) {
            if (NetworkUtils.isOnline(fragment.context)) {
                fragment.binding.wvWidget.visibility = View.VISIBLE
                fragment.binding.containerOffline.visibility = View.GONE

                // An empty page is loaded again instead of hiding the progress bar.
                if (view.contentHeight == 0) view.reload()
                else fragment.binding.pbLoading.visibility = View.GONE
            } else {
                // When offline, the progress bar is hidden as well, so only the offline container
                // stays visible.
                fragment.binding.wvWidget.visibility = View.GONE
                fragment.binding.containerOffline.visibility = View.VISIBLE
                fragment.binding.pbLoading.visibility = View.GONE
            }
        }
    }

    /**
     * Returning true tells WebView that the app handled the URL, and loading it here keeps
     * navigation in this WebView; with a null view nothing loads.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        val url = request.url
        view?.loadUrl(url.toString())
        return true
    }
}
