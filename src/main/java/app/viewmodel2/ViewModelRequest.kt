/*
 * Holds what is needed to obtain a view model: its class and owner scope, plus an optional Koin
 * qualifier, parameters factory, Bundle and state owner, each null by default.
 */
package app.viewmodel2

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import state.StateOwner

class ViewModelRequest<T : Any>(
    val viewModelClass: KClass<T>,
    val factory: Qualifier? = null,
    val initializer: (() -> ParametersHolder)? = null,
    val arguments: Bundle? = null,
    val owner: ViewModelStoreOwner,
    val stateOwner: StateOwner? = null
)
