/*
 * Retry action that reruns CreateBlogFragment.validateForm on the given fragment when invoked.
 */
package app.blog.listener

import com.valdevel.feature_utils.ui.blog.create.CreateBlogFragment

class CreateBlogErrorRetryAction(private val fragment: CreateBlogFragment) : () -> Unit {
    override fun invoke() = CreateBlogFragment.validateForm(fragment)
}
