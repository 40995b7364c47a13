/*
 * Gathers the user-feature view model bindings into one Koin module. Each binding is a factory, so
 * every lookup builds a new instance. Login, registration and OTP hand off to their factory
 * objects, while ProfileViewModel and CalviTroViewModel are built inline with a repository
 * resolved from the scope.
 */
package app.di.viewmodel

import com.valdevel.feature_user.ui.login.LoginViewModel
import com.valdevel.feature_user.ui.otp.OtpViewModel
import com.valdevel.feature_user.ui.registration.RegistrationViewModel
import com.valdevel.feature_user.ui.profile.ProfileViewModel
import com.valdevel.feature_utils.ui.localGovt.CalviTroViewModel
import org.koin.dsl.module

object ViewModelModule {
    val module = module {
        factory<LoginViewModel> { params ->
            LoginViewModelFactory.instance(this, params)
        }
        factory<RegistrationViewModel> { params ->
            RegistrationViewModelFactory.instance(this, params)
        }
        factory<OtpViewModel> { params ->
            OtpViewModelFactory.instance(this, params)
        }
        factory<ProfileViewModel> { ProfileViewModel(repository = get()) }
        factory<CalviTroViewModel> { CalviTroViewModel(repository = get()) }
    }
}
