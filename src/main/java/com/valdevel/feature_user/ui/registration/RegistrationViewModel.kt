/*
 * Holds the registration state the fragment observes: registState carries a Boolean ViewState as a
 * single event, and getDispatcher returns Dispatchers.IO for this model.
 */
package com.valdevel.feature_user.ui.registration

import auth.repository.AuthDataSource
import com.valdevel.component_base_feature.BaseViewModel
import app.fragment.callbacks.SingleEventLiveData
import com.valdevel.component_base_feature.ViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class RegistrationViewModel(val repository: AuthDataSource) : BaseViewModel() {
    val registState = SingleEventLiveData<ViewState<Boolean>>()

    override fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
