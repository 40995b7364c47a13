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

suspend fun BlogViewModel.createBlog(
    categoryIndex: Int,
    blogTitle: String,
    blogContent:String,
    tags: ArrayList<String>,
    imageUri: String) {

    blogLiveData.k(Loading())

    // categoryIndex must lie within categories, which only a successful callCategory fills. An
    // out-of-range index throws here, after Loading was posted, so neither Loaded nor Failed
    // follows.
    when(val result = repository.createBlogPost(
        categoryId = categories[categoryIndex].id,
        blogTitle = blogTitle,
        blogContent = blogContent,
        tags = tags,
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
