/*
 * Creates a blog post through the repository and reports the outcome on blogLiveData: Loading,
 * then Loaded with the returned data, Failed, or NoInternetConnection. The category is chosen by
 * position in the view model's categories list, so that list must already be loaded.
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

class CreateBlogCoroutine(
    private val viewModel: BlogViewModel,
    private val categoryIndex: Int,
    private val blogTitle: String,
    private val blogContent:String,
    private val tags: ArrayList<String>,
    private val imageUri: String) : suspend () -> Unit {
    override suspend fun invoke() { with(viewModel) {

    blogLiveData.postValue(Loading())

    // categoryIndex must be within categories' bounds; for example, index 3 with three categories
    // throws after Loading is posted, leaving blogLiveData on Loading.
    when(val result = repository.createBlogPost(
        categories[categoryIndex].id,
        blogTitle,
        blogContent,
        tags,
        imageUri
    )){

        is Success -> {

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
