/*
 * Calls the fragment's refresh for any non-null title; the title's text itself is unused, and a
 * null title does nothing.
 */
package ui.blog.tasks

import com.valdevel.feature_utils.ui.blog.BlogFragment

class BlogFragmentRefreshListener(
    private val fragment: BlogFragment
) : (String?) -> Unit {
    override fun invoke(refreshTitle: String?) {
        refreshTitle?.let {
            fragment.refresh()
        }
    }
}
