/*
 * Invoked as a callback to rerun observeAndLoad on the create-blog fragment.
 */
package app.blog.listener

import com.valdevel.feature_utils.ui.blog.create.CreateBlogFragment

class CreateBlogLoadAction(private val fragment: CreateBlogFragment) : () -> Unit {
    override fun invoke() = fragment.observeAndLoad()
}
