/*
 * Swipe-to-refresh listener that calls the catalogue fragment's loadServices with true each time
 * the list is pulled down.
 */
package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valdevel.telnevia.ui.create.services.CreateRequestServicesFragment

/**
 * Pull-to-refresh of the service catalogue: reloads the services from the backend. [id] tells apart the places
 * that build it (the catalogue passes 5).
 */
class RefreshCallback(private val fragment: CreateRequestServicesFragment, private val id: Int) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.loadServices(true)
    }
}
