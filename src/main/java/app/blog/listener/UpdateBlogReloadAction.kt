package app.blog.listener

import com.valdevel.feature_utils.ui.blog.create.UpdateBlogFragment

class UpdateBlogReloadAction(private val fragment: UpdateBlogFragment) : () -> Unit {
    /**
     * Behaves the same as UpdateBlogLoadAction by calling loadData2.
     */
    override fun invoke() = fragment.loadData2()
}
