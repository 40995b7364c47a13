/*
 * Invoking it reruns validateForm, the same call CreateBlogErrorRetryAction makes.
 */
package app.blog.listener

import com.valdevel.feature_utils.ui.blog.create.CreateBlogFragment

class CreateBlogRetryAction(private val fragment: CreateBlogFragment) : () -> Unit {
    override fun invoke() = CreateBlogFragment.validateForm(fragment)
}
