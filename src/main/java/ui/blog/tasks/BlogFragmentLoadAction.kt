/*
 * Appends another blog page to the fragment's view model, passing pagedBlogs' current size as the
 * argument.
 */
package ui.blog.tasks

import com.valdevel.feature_utils.ui.blog.BlogFragment

class BlogFragmentLoadAction(private val fragment:BlogFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.apply {
            appendBlogPage(pagedBlogs.size)
        }

    }

}
