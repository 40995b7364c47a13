/*
 * Holds the favorites screen's state. The fragment's adapter is built over favorites,
 * favoritesState reports list loads, and favoriteState reports one favorite lookup started from
 * the fragment.
 */
package com.valdevel.telnevia.ui.favorite

import app.favorite.FavoriteDomainSource
import androidx.lifecycle.MutableLiveData
import com.valdevel.component_base_feature.BaseViewModel
import app.fragment.callbacks.SingleEventLiveData
import com.valdevel.component_base_feature.ViewState
import com.valdevel.domain_common.data.FavoriteDomainDao
import kotlin.coroutines.CoroutineContext
import zalmevio.ZalmeVioSource

class FavoriteViewModel constructor(
    val repository: FavoriteDomainSource,
    val dataSource:ZalmeVioSource
) :
    BaseViewModel() {
    override fun getDispatcher(): CoroutineContext = android.support.v4.media.a_2.i()

    val favorites = arrayListOf<FavoriteDomainDao>()
    val favoritesState = MutableLiveData<ViewState<List<FavoriteDomainDao>>>()
    val favoriteState = SingleEventLiveData<ViewState<FavoriteDomainDao>>()
}
