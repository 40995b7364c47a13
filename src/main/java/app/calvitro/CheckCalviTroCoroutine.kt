/*
 * Checks that the local government saved in preferences still appears in the full published list.
 * It marks pendingState as loading, then fetches with the publish flag true and
 * ServiceConfig.ALL_FILTER. On success it decodes the saved selection and looks for the same id. A
 * match is written back to preferences and a success state is posted. No match, or no saved
 * selection at all, posts the local_gov_not_found error. A Failure posts the HTTP error and
 * NoConnection gets its own state.
 */
package app.calvitro

import app.livedata.setLoading
import app.livedata.setNoConnection
import android.text.TextUtils

import com.valdevel.component_base_domain.HttpError
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.feature_utils.R
import com.valdevel.feature_utils.ui.localGovt.CalviTroViewModel

import app.config.ServiceConfig

import prefs.PrefsStore

import result.Failure
import app.result.NoConnection
import result.Success

import state.ErrorState
import state.SuccessState

class CheckCalviTroCoroutine(private val viewModel: CalviTroViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.pendingState.setLoading()
        val allFilter: String = ServiceConfig.ALL_FILTER
        val getLocalGovts = viewModel.repository.getLocalGovts(true, allFilter)
        if (getLocalGovts is Success) {
            val data: List<LocalGovtDomainDao> = getLocalGovts.data
            // Preferences are read only after a successful fetch, so a failed request leaves the
            // stored selection untouched.
            val selectedArea = PrefsStore.getString("SELECTED_AREA")
            val saved: LocalGovtDomainDao? = if (!TextUtils.isEmpty(selectedArea)) {
                try {
                    ValdevelApp.protobufferManager.decode(LocalGovtDomainDao::class.java, selectedArea)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    null
                }
            } else {
                null
            }
            if (saved != null) {
                // lastOrNull means the last match wins when ids repeat. For example, with ids [3,
                // 5, 3] and saved id 3, the third entry is used.
                val match = data.lastOrNull { it.id == saved.id }
                if (match != null) {
                    // Refresh the stored selection with the latest data
                    PrefsStore.putString("SELECTED_AREA", ValdevelApp.protobufferManager.encode(match))
                    // This coroutine never changes filteredDomains; the success state carries
                    // whatever that list holds at this point.
                    viewModel.pendingState.postValue(SuccessState(viewModel.filteredDomains))
                } else {
                    val message = ValdevelApp.getAppContext().getString(R.string.local_gov_not_found)
                    viewModel.pendingState.postValue(ErrorState(Throwable(message)))
                }
            } else {
                val message = ValdevelApp.getAppContext().getString(R.string.local_gov_not_found)
                viewModel.pendingState.postValue(ErrorState(Throwable(message)))
            }
        }
        if (getLocalGovts is Failure) {
            val httpError: HttpError = getLocalGovts.httpError
            viewModel.pendingState.postValue(ErrorState(httpError.throwable))
        }
        if (getLocalGovts is NoConnection) {
            viewModel.pendingState.setNoConnection()
        }
    }
}
