/*
 * Logs the user out by clearing the database via clearAllTables on the IO dispatcher, then posting
 * Success(true) to logoutState.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import com.valdevel.component_base_feature.Success
import com.valdevel.data_common.database.clearAllTables
import com.valdevel.feature_user.ui.profile.ProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogoutUserContinuation(private val viewModel: ProfileViewModel) {

    suspend fun invoke() {
        // launch returns at once, so invoke finishes before the tables are cleared, and the work
        // stops if viewModelScope is cancelled.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Clear the database
            viewModel.databaseLazy.value.clearAllTables()
            // Posted only after clearAllTables returns; if clearing throws, logoutState gets
            // nothing.
            viewModel.logoutState.postValue(Success(true))
        }
    }

}
