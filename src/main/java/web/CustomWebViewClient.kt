/*
 * Keeps navigation inside the terms WebView: every link is loaded into the same view, and true is
 * returned so the system does not hand it to another app. Every finished page sets the fragment's
 * progress bar to GONE.
 */
package web

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valdevel.feature_utils.ui.termCondition.TermConditionFragment

/**
 * Opens links inside the terms page and hides the progress bar when a page has finished.
 */
class CustomWebViewClient(private val fragment: TermConditionFragment) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        view.loadUrl(request.url.toString())
        return true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        fragment.binding.progressBar.visibility = View.GONE
    }
}
