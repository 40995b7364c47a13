/*
 * Watches the article's load progress and hides the fragment's progress bar at completion; earlier
 * progress leaves it visible.
 */
package blogweb

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.valdevel.feature_utils.ui.blog.details.BlogDetailFragment

/**
 * Hides the article's progress bar once the page has fully loaded.
 */
class BlogWebChromeClient(private val fragment: BlogDetailFragment) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Only progress of 100 or more hides the bar; hiding again on a repeated 100 changes
        // nothing.
        if (newProgress >= 100) fragment.binding.progress.visibility = View.GONE
    }
}
