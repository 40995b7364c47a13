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

suspend fun BlogViewModel.updateBlog(
    blogId: Int,
    categoryIndex: Int,
    blogTitle: String,
    blogContent:String,
    tags: ArrayList<String>,
    status: Int,
    imageUri: String) {

    blogLiveData.k(Loading())

    // As in createBlog, categoryIndex must lie within categories, filled only by a successful
    // callCategory. An out-of-range index throws after Loading is posted, and no Loaded or Failed
    // follows.
    when(val result = repository.getBlogDetail(
        blogId = blogId,
        categoryId = categories[categoryIndex].id,
        blogTitle = blogTitle,
        blogContent = blogContent,
        tags = tags,
        status = status,
        imageUri = imageUri
    )){

        is Success -> {

            blogLiveData.k(
                Loaded(
                    result.data
                )
            )

        }
        is Failure -> {
            blogLiveData.k(Failed(result.httpError.throwable))
        }
        is NoConnection -> {
            blogLiveData.k(NoInternetConnection())


        }
        else -> {

        }
    }

}
