/*
 * Fetches blog categories through the view model's repository and reports progress on
 * categoriesLiveData: Loading first, then Loaded, Failed with the HTTP error's throwable, or
 * NoInternetConnection. Any other result leaves Loading as the last posted state.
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

/**
 * Loads the blog categories into the view model's list, then posts them.
 */
class CallCategoryCoroutine(private val viewModel: BlogViewModel) : suspend () -> Unit {
    override suspend fun invoke() { with(viewModel) {
    categoriesLiveData.postValue(Loading())


    when(val result = repository.getBlogCategories()){

        is Success -> {

            with(result.data){
                // Clearing before adding keeps categories equal to the latest response; the create
                // and update coroutines pick a category from this list by position.
                categories.clear()
                categories.addAll(this)
            }

            categoriesLiveData.postValue(
                Loaded(
                    result.data
                )
            )

        }
        is Failure -> {
            categoriesLiveData.postValue(Failed(result.httpError.throwable))
        }
        is NoConnection -> {
            categoriesLiveData.postValue(NoInternetConnection())


        }
        else -> {

        }
    }

}
    }
}
