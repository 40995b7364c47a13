/*
 * Swipe-to-refresh listener that calls the main-area fragment's fetchLocalGovs with true whenever
 * the list is pulled down.
 */
package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valdevel.feature_utils.ui.localGovt.SelectMainCalviTroFragment

/**
 * Pull to refresh on the main-area list: reloads the local governments from the server.
 */
class SwipeRefreshListener(private val fragment: SelectMainCalviTroFragment, private val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.fetchLocalGovs(true)
    }
}
