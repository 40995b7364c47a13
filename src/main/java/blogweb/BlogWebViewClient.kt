/*
 * Routes each link the article opens to the fragment and cleans up the display after every page
 * load, so the progress bar and the hidden page parts stay in step with what is shown.
 */
package blogweb

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valdevel.feature_utils.ui.blog.details.BlogDetailFragment

/**
 * Leaves link handling to BlogDetailFragment.handleUrlLoading and, once a page is shown, hides the progress bar and
 * the portal's own page parts.
 */
class BlogWebViewClient(private val fragment: BlogDetailFragment) : WebViewClient() {
    /**
     * A true answer from the fragment stops the WebView from loading the URL itself; false lets it
     * load.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        BlogDetailFragment.handleUrlLoading(fragment, request.url.toString())

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Runs on every finished page, including pages reached through links.
        fragment.binding.progress.visibility = View.GONE
        BlogDetailFragment.hideWebElements(fragment)
    }
}
