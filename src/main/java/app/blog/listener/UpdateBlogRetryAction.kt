/*
 * Invoking it calls submitBlog, the same call UpdateBlogErrorRetryAction makes.
 */
package app.blog.listener

import com.valdevel.feature_utils.ui.blog.create.UpdateBlogFragment

class UpdateBlogRetryAction(private val fragment: UpdateBlogFragment) : () -> Unit {
    override fun invoke() = fragment.submitBlog()
}
