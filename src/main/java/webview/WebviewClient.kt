/*
 * Keeps link navigation inside the WebView and, when a page finishes, hides the loading view and
 * schedules a PageFinishedRunnable on the fragment's handler one second later. Any runnable still
 * pending is removed first, so quick successive page loads leave only one scheduled.
 */
package webview

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valdevel.telnevia.ui.create.webview.WebviewDetailFragment

class WebviewClient(private val fragment: WebviewDetailFragment) : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest
    ): Boolean {
        val url = request.url
        view?.loadUrl(url.toString())
        // Returning true tells the WebView the app has handled the URL itself.
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        with(fragment) {
            try {
                val runnable = pendingRunnable
                if (runnable != null) {
                    handler.removeCallbacks(runnable)
                }
                val newRunnable = PageFinishedRunnable(url, this)
                pendingRunnable = newRunnable
                handler.postDelayed(newRunnable, 1000L)
                binding.loadingView.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
