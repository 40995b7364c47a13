package app.blog.listener

import com.valdevel.feature_utils.ui.blog.create.UpdateBlogFragment

class UpdateBlogLoadAction(private val fragment: UpdateBlogFragment) : () -> Unit {
    /**
     * Same as UpdateBlogReloadAction; both call loadData on the fragment.
     */
    override fun invoke() = fragment.loadData()
}
