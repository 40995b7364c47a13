/*
 * Creates a ViewModel from the Koin scope inside a saved-state-aware factory, so the model
 * receives a SavedStateHandle. Construction fails at once with IllegalStateException if the
 * request carries no extras.
 */
package viewmodel.factory

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.viewmodel2.ViewModelRequest
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SavedStateViewModelFactory<T : ViewModel>(
    private val componentFactory: Scope,
    private val creationParams: ViewModelRequest<T>
) :
    AbstractSavedStateViewModelFactory(
        creationParams.extras
            ?: error("Can't create SavedStateViewModelFactory without a proper stateRegistryOwner"),
        creationParams.arguments
    ) {

    @Suppress("unchecked_cast")
    override fun b(handle: SavedStateHandle): T {

        val kClass = creationParams.viewModelClass
        // Parameters are built lazily from the request's initializer, or as an empty holder, and
        // the handle is inserted at index 0, ahead of any supplied values.
        val paramsResolver: () -> ParametersHolder = {
            val paramsDef: ParametersHolder = creationParams.initializer?.invoke()
                ?: ParametersHolder()
            paramsDef.values.add(0, handle)
            paramsDef
        }
        return componentFactory.resolve(paramsResolver, kClass, creationParams.factory) as T
    }
}
