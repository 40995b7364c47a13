/*
 * Builds a ViewModel by resolving the request's class, qualifier and parameter supplier from the
 * given Koin scope, without using the class the provider passes in. The extras overload only
 * delegates, so CreationExtras are ignored.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel2.ViewModelRequest
import org.koin.core.scope.Scope

class AssistedViewModelFactory<T : ViewModel>(
    private val assistedFactory: Scope,
    private val creator: ViewModelRequest<T>
) : ViewModelProvider.Factory {


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val paramsResolver = creator.initializer
        val scope = assistedFactory
        val kClass = creator.viewModelClass
        val qualifier = creator.factory
        // The cast to T is unchecked, so a mismatch shows up only where the result is used.
        @Suppress("UNCHECKED_CAST")
        return scope.resolve(paramsResolver, kClass, qualifier) as T
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }
}
