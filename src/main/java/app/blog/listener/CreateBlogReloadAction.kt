/*
 * Same call as CreateBlogLoadAction: invoking it reruns the fragment's observeAndLoad.
 */
package app.blog.listener

import com.valdevel.feature_utils.ui.blog.create.CreateBlogFragment

class CreateBlogReloadAction(private val fragment: CreateBlogFragment) : () -> Unit {
    override fun invoke() = fragment.observeAndLoad()
}
