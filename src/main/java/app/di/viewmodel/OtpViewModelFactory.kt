/*
 * Provides the Koin lambda that creates an OtpViewModel with its repository resolved from the
 * current scope; injection parameters are ignored.
 */
package app.di.viewmodel

import com.valdevel.feature_user.ui.otp.OtpViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OtpViewModelFactory {
    val instance: Scope.(ParametersHolder) -> OtpViewModel = {
        OtpViewModel(
            repository = get(),
        )
    }
}
