/*
 * Turns each state of the update-blog request into UI: an overlay while loading, a success message
 * with createMode set and a refresh flag on success, and a retry prompt on failure or when there
 * is no connection.
 */
package app.blog.listener

import com.valdevel.feature_utils.ui.blog.create.UpdateBlogFragment
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.component_base_feature.ViewState
import app.config.ServiceConfig
import prefs.PrefsStore
import com.valdevel.feature_utils.R

/**
 * Handles the [ViewState] of the update-blog request (handleUpdate of [UpdateBlogFragment]).
 */
class UpdateBlogStateHandler(
    private val receiver: UpdateBlogFragment
) : (ViewState<*>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: ViewState<*>) {
        when (state) {
            is Loading -> receiver.showOverlay()
            is Success<*> -> {
                // Each branch after Loading hides the overlay before it shows anything, so the
                // overlay does not cover the result.
                receiver.hideOverlay()
                receiver.createMode = true
                // Flags the same TAXPAYER_BLOG_URL for refresh that the create handler flags.
                PrefsStore.markRefresh(ServiceConfig.TAXPAYER_BLOG_URL)
                receiver.showSuccess(
                    receiver.getString(R.string.congrats),
                    receiver.getString(R.string.update_blog) + " " + receiver.getString(R.string.success)
                )
            }
            is Failure -> {
                receiver.hideOverlay()
                receiver.showThrowableErrorWithRetry(
                    t = state.error,
                    retryAction = UpdateBlogErrorRetryAction(receiver)
                )
            }
            is Idle -> {
                receiver.hideOverlay()
                // Both retry actions in this handler call submitBlog again.
                receiver.showNoInternet(UpdateBlogRetryAction(receiver))
            }
        }
    }
}
