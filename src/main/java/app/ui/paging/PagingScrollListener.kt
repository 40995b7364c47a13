package app.ui.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import scroll.EndlessScrollListener

class PagingScrollListener(
    layoutManager: LinearLayoutManager,
    val recyclerView: RecyclerView,
    val loadMoreAction: () -> Unit,
) : EndlessScrollListener(layoutManager) {

    override fun onLoadMore() {
        // With no adapter set, nothing happens. With 9 items, nothing loads. With 10 or more,
        // loadMoreAction runs on every call.
        recyclerView.adapter?.itemCount?.let { count ->
            if (count >= MAX_DATA) {
                loadMoreAction.invoke()
            }
        }
    }

    /** Called before a list is loaded afresh; the listener keeps no paging state, so there is nothing to reset. */
    fun refresh() {}

    companion object {
        // More is only requested once the list holds at least this many items
        const val MAX_DATA = 10
    }

}
