/*
 * Checks that a favorite's area still exists. It posts Loading to favoriteState, fetches all local
 * governments, and keeps those whose kabupatenKotaId equals dao.type. A match posts success
 * carrying the original dao rather than the matched government; no match posts a generic error
 * message.
 */
package favorite.ui

import androidx.datastore.preferences.protobuf.h1_2
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_common.data.FavoriteDomainDao
import com.valdevel.telnevia.ui.favorite.FavoriteViewModel
import common.R
import app.config.ServiceConfig
import result.Failure
import app.result.NoConnection
import result.Success
import viewstate.Failure as UiFailure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import viewstate.Success as UiSuccess

class GetFavoriteCoroutine(
	private val model: FavoriteViewModel,
	private val dao: FavoriteDomainDao
) {

	suspend operator fun invoke() {
		model.favoriteState.postValue(Loading())
		h1_2.n()
		val response = model.dataSource.getLocalGovts(false, ServiceConfig.ALL_FILTER)
		if (response is Success<*>) {
			@Suppress("UNCHECKED_CAST")
			val result = (response.data as List<com.valdevel.core.utils.LocalGovtDomainDao>).filter { localGovtDomainDao ->
				localGovtDomainDao.kabupatenKotaId == dao.type
			}
			if (result.isNotEmpty()) {
				model.favoriteState.postValue(UiSuccess(dao))
			} else {
				val message =
					ValdevelApp.appContext().getString(R.string.error_message_something_went_wrong)
				model.favoriteState.postValue(UiFailure(Throwable(message)))
			}
		}
		// A failed request posts its HTTP error's throwable, and no connection posts Idle instead
		// of an error. Any other response type posts nothing after Loading.
		if (response is Failure) {
			model.favoriteState.postValue(UiFailure(response.httpError.throwable))
		}
		if (response is NoConnection) {
			model.favoriteState.postValue(Idle())
		}
	}
}
