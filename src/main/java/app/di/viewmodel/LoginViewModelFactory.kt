/*
 * Provides the Koin lambda that creates a LoginViewModel with its repository resolved from the
 * current scope; injection parameters are ignored.
 */
package app.di.viewmodel

import com.valdevel.feature_user.ui.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoginViewModelFactory {
    val instance: Scope.(ParametersHolder) -> LoginViewModel = {
        LoginViewModel(
            repository = get(),
        )
    }
}
