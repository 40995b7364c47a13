/*
 * Turns each state of the create-blog request into UI: an overlay while loading, a success message
 * and a refresh flag on success, and a retry prompt on failure or when there is no connection.
 */
package app.blog.listener

import com.valdevel.feature_utils.ui.blog.create.CreateBlogFragment
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.component_base_feature.ViewState
import app.config.ServiceConfig
import prefs.PrefsStore
import com.valdevel.feature_utils.R

/**
 * Handles the [ViewState] of the create-blog request (handleCreate of [CreateBlogFragment]).
 */
class CreateBlogStateHandler(
    private val receiver: CreateBlogFragment
) : (ViewState<*>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: ViewState<*>) {
        when (state) {
            is Loading -> receiver.showOverlay()
            is Success<*> -> {
                // Each branch after Loading hides the overlay before it shows anything, so the
                // overlay does not stay over the message or prompt.
                receiver.hideOverlay()
                receiver.submitPending = true
                // Flags ServiceConfig.TAXPAYER_BLOG_URL for refresh in PrefsStore once the post is
                // created.
                PrefsStore.markRefresh(ServiceConfig.TAXPAYER_BLOG_URL)
                receiver.showSuccess(
                    receiver.getString(R.string.congrats),
                    receiver.getString(R.string.create_blog) + " " + receiver.getString(R.string.success)
                )
            }
            is Failure -> {
                receiver.hideOverlay()
                receiver.showThrowableErrorWithRetry(
                    t = state.error,
                    retryAction = CreateBlogErrorRetryAction(receiver)
                )
            }
            is Idle -> {
                receiver.hideOverlay()
                // With no connection, retrying reruns validateForm, just as the Failure retry
                // does.
                receiver.showNoInternet(CreateBlogRetryAction(receiver))
            }
        }
    }
}
