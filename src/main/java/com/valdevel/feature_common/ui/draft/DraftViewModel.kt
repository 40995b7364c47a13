/*
 * Loads drafts page by page from FavoriteDomainSource and keeps them in drafts, which the
 * fragment's adapter reads. Each getDrafts call posts Loading, then under draftsMutex works out
 * the page, fetches, and switches to Main to update drafts and set Success or Failure on
 * resultLiveData. The mutex serialises overlapping calls, so each page number comes from a list
 * that no other load is changing.
 */
package com.valdevel.feature_common.ui.draft

import android.text.Editable
import androidx.lifecycle.MutableLiveData
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.domain_common.data.DraftDomainDao
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.favorite.FavoriteDomainSource
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext

class DraftViewModel(private val repository: FavoriteDomainSource) : BaseViewModel() {

    val drafts = ArrayList<DraftDomainDao>()
    val resultLiveData = MutableLiveData<UiState<List<DraftDomainDao>>>()
    private val draftsMutex = Mutex()

    /**
     * Dispatcher supplied to BaseViewModel; getDrafts itself switches to Main before touching
     * drafts or resultLiveData.
     */
    override fun getDispatcher(): CoroutineContext
        = Dispatchers.IO

    fun getDrafts(keyword: Editable?, isNew: Boolean) {
        executeUseCase {
            resultLiveData.postValue(Loading())
            draftsMutex.withLock {
            // Page 0 for a new search, else the page after the rows already shown (30 a page).
            val page = if (isNew) 0 else (drafts.size + 29) / 30
            // Example: with 60 rows held and isNew false, page is (60 + 29) / 30 = 2, the third
            // page.
            val response = repository.getDrafts(null, page, keyword?.toString().orEmpty())
            val result = (response as? app.result.Success)?.data.orEmpty()
            // Old rows are cleared only after the fetch returns, and kept when it fails.
            withContext(Dispatchers.Main) {
                if (response !is app.result.Success) {
                    // Falls back to a bare Throwable when the response is neither Success nor a
                    // Failure that carries a throwable.
                    resultLiveData.value = Failure((response as? app.result.Failure)?.httpError?.throwable ?: Throwable())
                    return@withContext
                }
                if (isNew) drafts.clear()
                drafts.addAll(result)
                resultLiveData.value = Success(result)
            }
            }
        }
    }

    /** Stops the loads still running when the screen goes away. */
    fun clearDisposable() = viewModelScope.coroutineContext.cancelChildren()
}
