/*
 * Each tapped link is reloaded into the same WebView, and the override returns true, so no other
 * app takes it. Every finished page sets the FAQ fragment's progress view to GONE, even when it is
 * already hidden.
 */
package webview

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valdevel.feature_utils.ui.faq.FaqFragment

/**
 * Opens links inside the FAQ page and hides the progress bar when a page has finished.
 */
class FaqWebViewClient(private val fragment: FaqFragment) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        view.loadUrl(request.url.toString())
        return true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        fragment.binding.progress.visibility = View.GONE
    }
}
