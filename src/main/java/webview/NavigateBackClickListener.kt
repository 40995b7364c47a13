/*
 * canGoBack is checked on each click, so back steps through the web view's own history first.
 * navigateUp runs only once that history is empty.
 */
package webview

import android.view.View
import com.valdevel.feature_utils.ui.termCondition.TermConditionFragment

/**
 * The terms page's back button: one page back in the web view, or off the screen when there is none.
 */
class NavigateBackClickListener(private val fragment: TermConditionFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.binding.webView.canGoBack()) fragment.binding.webView.goBack() else fragment.navigateUp()
    }
}
