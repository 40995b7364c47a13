/*
 * Retry action that resubmits the update form by calling the fragment's submitBlog.
 */
package app.blog.listener

import com.valdevel.feature_utils.ui.blog.create.UpdateBlogFragment

class UpdateBlogErrorRetryAction(private val fragment: UpdateBlogFragment) : () -> Unit {
    override fun invoke() = fragment.submitBlog()
}
