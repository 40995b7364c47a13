package app.blog.listener

import com.valdevel.feature_utils.ui.blog.create.UpdateBlogFragment

class UpdateBlogLoadAction(private val fragment: UpdateBlogFragment) : () -> Unit {
    /**
     * Same as UpdateBlogReloadAction; both reload the categories and the blog (loadData2).
     */
    override fun invoke() = fragment.loadData2()
}
