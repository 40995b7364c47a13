/*
 * When run, hides the loading view only while the fragment still has a view, so a run delayed past
 * the screen's end does nothing.
 */
package webview

import android.view.View
import com.valdevel.telnevia.ui.create.webview.WebviewDetailFragment

/**
 * Runs a second after a service page finished loading ([url]): the loading view stays hidden once the page has
 * settled (a later redirect may have shown it again). Does nothing when the screen's view is gone.
 */
class PageFinishedRunnable(private val url: String?, private val fragment: WebviewDetailFragment) : Runnable {
    override fun run() {
        if (fragment.view != null) fragment.binding.loadingView.visibility = View.GONE
    }
}
