/*
 * Sends an edited post's id, category, title, content, tags, status and image to
 * repository.getBlogDetail and reports the outcome on blogLiveData as Loading, then Loaded, Failed
 * or NoInternetConnection.
 */
package ui.blog.tasks

import app.fragment.callbacks.Failed
import app.fragment.callbacks.Loaded
import app.fragment.callbacks.Loading
import app.fragment.callbacks.NoInternetConnection

import app.result.Failure
import app.result.Success
import app.result.NoConnection

import com.valdevel.feature_utils.ui.blog.BlogViewModel

import java.util.ArrayList

class UpdateBlogCoroutine(
    private val viewModel: BlogViewModel,
    private val blogId: Int,
    private val categoryIndex: Int,
    private val blogTitle: String,
    private val blogContent:String,
    private val tags: ArrayList<String>,
    private val status: Int,
    private val imageUri: String) : suspend () -> Unit {
    override suspend fun invoke() { with(viewModel) {

    blogLiveData.postValue(Loading())

    // The category id is looked up by position, so categoryIndex must index the categories list
    // that CallCategoryCoroutine filled; status is passed through unchanged.
    when(val result = repository.getBlogDetail(
        blogId,
        categories[categoryIndex].id,
        blogTitle,
        blogContent,
        tags,
        status,
        imageUri
    )){

        is Success -> {

            // Only the Success branch carries data; results outside the three handled kinds post
            // nothing, leaving Loading as the last state.
            blogLiveData.postValue(
                Loaded(
                    result.data
                )
            )

        }
        is Failure -> {
            blogLiveData.postValue(Failed(result.httpError.throwable))
        }
        is NoConnection -> {
            blogLiveData.postValue(NoInternetConnection())


        }
        else -> {

        }
    }

}
    }
}
