/*
 * Loads the favorite domains for the area saved under SELECTED_AREA in PrefsStore, inside the view
 * model's executeUseCase block. The stored JSON is parsed into a LocalGovtDomainDao. If the value
 * is missing or cannot be parsed, a failure with the try-again message is posted and the block
 * returns. Otherwise favoritesState moves to Loading, the repository is queried with the area's
 * kabupatenKotaId, and the outcome is posted as success or failure.
 */
package favorite.ui

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_common.data.FavoriteDomainDao
import com.valdevel.telnevia.ui.favorite.FavoriteFragment
import common.R
import prefs.PrefsStore
import result.Failure
import result.Success
import viewstate.Failure as UiFailure
import app.fragment.callbacks.Loading
import viewstate.Success as UiSuccess

class FavoriteSearchAction(private val fragment: FavoriteFragment) : () -> Unit {

	override fun invoke() {
		val model = fragment.viewModel
		model.executeUseCase(block = {
			val selectedArea = PrefsStore.getString("SELECTED_AREA")
			val localGovtDao: LocalGovtDomainDao? = if (!TextUtils.isEmpty(selectedArea)) {
				try {
					ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, selectedArea) as LocalGovtDomainDao?
				} catch (e: Exception) {
					e.printStackTrace()
					null
				}
			} else {
				null
			}
			if (localGovtDao == null) {
				val message = ValdevelApp.appContext().getString(R.string.error_message_something_went_wrong_please_try_again)
				model.favoritesState.postValue(UiFailure<List<FavoriteDomainDao>>(Throwable(message)))
				return@executeUseCase
			}
			model.favoritesState.postValue(Loading())
			h1_2.n()
			// the selected area is read again once the loading state is posted
			val currentArea = PrefsStore.getString("SELECTED_AREA")
			val currentLocalGovtDao: LocalGovtDomainDao? = if (!TextUtils.isEmpty(currentArea)) {
				try {
					ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, currentArea) as LocalGovtDomainDao?
				} catch (e: Exception) {
					e.printStackTrace()
					null
				}
			} else {
				null
			}
			val response = model.repository.getFavoriteDomains(currentLocalGovtDao?.kabupatenKotaId)
			if (response is Success<*>) {
				@Suppress("UNCHECKED_CAST")
				val favorites = response.data as List<FavoriteDomainDao>
				// Appends to model.favorites, while the posted success carries only this call's
				// list.
				model.favorites.addAll(favorites)
				model.favoritesState.postValue(UiSuccess(favorites))
			}
			if (response is Failure) {
				model.favoritesState.postValue(UiFailure<List<FavoriteDomainDao>>(response.httpError.throwable))
			}
		})
	}
}
