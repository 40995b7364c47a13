/*
 * Backs the profile screen. Each request wraps a continuation around this view model and runs it
 * with BaseViewModel.executeUseCase on the dispatcher from getDispatcher. Results come back
 * through the three LiveData fields, of which the fragment observes userResult and logoutState.
 */
package com.valdevel.feature_user.ui.profile

import androidx.lifecycle.MutableLiveData
import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.UiState
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.data_common.database.CommonDatabase
import com.valdevel.domain_user.data.UserDomainDao
import app.profile.CurrentUserContinuation
import app.profile.UpdateProfileContinuation
import auth.repository.AuthDataSource
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

class ProfileViewModel(val repository: AuthDataSource) : BaseViewModel() {

    /**
     * A Koin lazy, so CommonDatabase is resolved only on the first access of value.
     */
    internal val databaseLazy: Lazy<CommonDatabase> = inject()


    override fun getDispatcher(): CoroutineContext
        = Dispatchers.IO

    /**
     * A plain MutableLiveData keeps its last state and replays it to a new observer, which the
     * fragment relies on when it re-observes after a restart.
     */
    val userResult = MutableLiveData<UiState<UserDomainDao>>()
    val userState = SingleEventLiveData<UiState<UserDomainDao>>()
    val logoutState = SingleEventLiveData<UiState<Boolean>>()

    /**
     * Refreshes the current user from the server; the result arrives on userResult.
     */
    fun currentUser() {
        executeUseCase { CurrentUserContinuation(this).invoke() }
    }

    /**
     * Same call as currentUser.
     */
    fun getCurrentUser() = currentUser()

    /**
     * Sends the new name and phone; the result arrives on userState.
     */
    fun updateProfile(phone: String, fullName: String) {
        executeUseCase { UpdateProfileContinuation(this, phone, fullName).invoke() }
    }
}
