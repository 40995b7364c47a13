/*
 * Reacts to the blog list's UI state. Only Success does work: it builds a horizontal list of blog
 * cards from the view model's blogs and then asks the fragment to update list visibility. Loading,
 * Failure, null and any other state leave the view unchanged.
 */
package app.home.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import blog.list.BlogHorizontalAdapter
import id.fendador.feature_installer.ui.home.HomeFragment

internal class BlogStateHandler(
    private val fragment: HomeFragment
) : (UiState<*>?) -> Unit {
    override fun invoke(blogState: UiState<*>?) {
        when (blogState) {
            is Loading -> {}

            is Success -> {
                // Each card gets two thirds of the screen width, and integer division drops the
                // remainder, so 1080 px gives 720 px and 1000 px gives 666 px.
                val blogAdapter = BlogHorizontalAdapter(fragment, fragment.viewModel.blogs, fragment.screenWidth * 2 / 3)
                val layoutManagerBlog = LinearLayoutManager(fragment.context, RecyclerView.HORIZONTAL, false)
                fragment.binding.rvBlog.layoutManager = layoutManagerBlog
                fragment.binding.rvBlog.adapter = blogAdapter
                fragment.updateListVisibility()
            }

            is Failure -> {
            }

            else -> {}
        }
    }
}
