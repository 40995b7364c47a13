/*
 * Fetches the local governments for the given publish flag and filter. It marks resultState as
 * loading first. On success it rebuilds the view model's allDomains list and copies it into
 * filteredDomains, then posts filteredDomains as the success state. Failure and NoConnection map
 * to an error state and a no-connection state.
 */
package app.calvitro

import app.livedata.setLoading
import app.livedata.setNoConnection
import androidx.datastore.preferences.protobuf.h1_2

import com.valdevel.component_base_domain.HttpError
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.feature_utils.R
import com.valdevel.feature_utils.ui.localGovt.CalviTroViewModel

import result.Failure
import app.result.NoConnection
import result.Success

import state.ErrorState
import state.SuccessState

class CalviTroCallCoroutine(
    private val viewModel: CalviTroViewModel,
    private val isForPublish: Boolean,
    private val filter: String
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.resultState.setLoading()
        h1_2.n()
        val repository = viewModel.repository
        val getLocalGovts = repository.getLocalGovts(isForPublish, filter)
        if (getLocalGovts is Success) {
            val data: List<LocalGovtDomainDao> = getLocalGovts.data
            // The list is cleared before filling, so repeated fetches replace the entries instead
            // of piling them up.
            viewModel.allDomains.clear()
            val allDomains = viewModel.allDomains
            allDomains.addAll(data)
            // This localized text fills both text fields of the extra entry, and -1 fills its
            // numeric fields.
            val notListedName = ValdevelApp.getAppContext().getString(R.string.not_one_of_the_above)
            // Extra entry for a local government that is not in the list
            allDomains.add(LocalGovtDomainDao(-1, "-1", notListedName, notListedName, -1))
            // Resetting filteredDomains to the full list drops any earlier search filter. For
            // example, three fetched entries give four shown items, the sentinel last.
            val filteredDomains = viewModel.filteredDomains
            filteredDomains.clear()
            filteredDomains.addAll(allDomains)
            viewModel.resultState.postValue(SuccessState(filteredDomains))
        }
        if (getLocalGovts is Failure) {
            val httpError: HttpError = getLocalGovts.httpError
            viewModel.resultState.postValue(ErrorState(httpError.throwable))
        }
        if (getLocalGovts is NoConnection) {
            viewModel.resultState.setNoConnection()
        }
    }
}
