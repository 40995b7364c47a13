/*
 * Keeps link navigation inside the tax map WebView and, once a page finishes, hides the fragment's
 * loading view and schedules a LoadTimeoutTask, replacing any pending one.
 */
package taxmap

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valdevel.feature_tax_object.ui.TaxMapFragment

class TaxMapWebViewClient(private val fragment: TaxMapFragment) : WebViewClient() {
	override fun shouldOverrideUrlLoading(
		view: WebView?,
		request: WebResourceRequest,
	): Boolean {
		val url = request.url
		view?.loadUrl(url.toString())
		// Returning true tells the WebView the navigation was handled here, since loadUrl has
		// already started the load in the same view.
		return true
	}
	
	override fun onPageFinished(
		view: WebView?,
		url: String?,
	) {
		fragment.run {
			try {
				// Replace any pending task with a new one for this page, run one second later
				loadTimeoutTask?.let{ handler.removeCallbacks(it) }
				loadTimeoutTask = LoadTimeoutTask(fragment = this, url = url).apply {
					handler.postDelayed(this, 1000)
				}
				binding.loadingView.visibility = View.GONE
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}
}
