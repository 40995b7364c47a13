/*
 * Passes a tap on a horizontal blog card to the owning BlogHorizontalAdapter's listener along with
 * the bound post, and makes that listener call even when the view has no context.
 */
package blog.list

import android.view.View
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_utils.data.BlogDomainDao

class HorizontalBlogClickListener(
        view: View,
        private val adapter: BlogHorizontalAdapter,
        private val dao: BlogDomainDao
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (v.context != null) {
            androidx.activity.result.c_2.j(v, ValdevelApp, v)
        }
        adapter.listener.onBlogClick(dao)
    }

}
