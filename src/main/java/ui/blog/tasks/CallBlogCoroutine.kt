/*
 * Posts Loading, resolves the selected area from preferences to a stored domain record, then
 * fetches blog posts for that record's kabupatenKotaId. On success it resets the view model's blog
 * lists and appends the first page. A missing area or a failed lookup ends with a generic Failed
 * state and makes no request. HTTP failure and no-connection results map to Failed and
 * NoInternetConnection on blogsLiveData.
 */
package ui.blog.tasks

import android.text.TextUtils

import androidx.datastore.preferences.protobuf.h1_2

import app.fragment.callbacks.Failed
import app.fragment.callbacks.Loading
import app.fragment.callbacks.NoInternetConnection

import app.result.Failure
import app.result.Success
import app.result.NoConnection

import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.feature_utils.R
import com.valdevel.feature_utils.ui.blog.BlogViewModel

import prefs.PrefsStore

/**
 * Loads the area's published blog posts (up to 100) and publishes the first page. The third argument is unused.
 */
class CallBlogCoroutine(
    private val viewModel: BlogViewModel,
    private val refresh: Boolean,
    completion: Any?,
) : suspend () -> Unit {
    override suspend fun invoke() { with(viewModel) {

    blogsLiveData.postValue(Loading())

    h1_2.n()

    val areaId = PrefsStore.getString("SELECTED_AREA")
    // Any exception from the store lookup is logged and treated like an empty area id, so both
    // reach the same failure branch below.
    val govtDomainDao: LocalGovtDomainDao? = try{
        if(TextUtils.isEmpty(areaId)){
            null
        } else {
            ValdevelApp.store.get(LocalGovtDomainDao::class.java, areaId)
        }

    } catch (exception : Exception){
        exception.printStackTrace()
        null
    }

    if(govtDomainDao == null){
        blogsLiveData.postValue(
            Failed(
                Throwable(
                    ValdevelApp.getAppContext().getString(R.string.error_message_something_went_wrong_please_try_again)
                )
            )
        )
        return
    }

    // Requests 100 items and passes refresh through unchanged; results other than the three
    // handled kinds post nothing, so Loading stays the last state.
    when(
        val result = repository.getBlogPage(
            100,
            govtDomainDao.kabupatenKotaId,
            refresh
        )
    ){

        is Success -> {

            with(result.data){
                // All three lists are cleared first so a reload replaces entries instead of
                // duplicating them; pagedBlogs is left empty here for appendBlogPage to fill.
                allBlogs.clear()
                sourceBlogs.clear()
                pagedBlogs.clear()
                allBlogs.addAll(this)
                sourceBlogs.addAll(this)

            }

            // Starting from zero builds the first page out of the freshly loaded lists.
            appendBlogPage(0)

        }
        is Failure -> {
            blogsLiveData.postValue(Failed(result.httpError.throwable))
        }
        is NoConnection -> {
            blogsLiveData.postValue(NoInternetConnection())

        }
        else -> {

        }
    }
}
    }
}
