package app.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel

/**
 * Only the create overload that takes CreationExtras can build anything; initializers are matched
 * on exact class equality.
 */
class ViewModelFactory(vararg val initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This always throws; callers must pass CreationExtras.
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The last initializer registered for the class wins
        var viewModel: ViewModel? = null
        // Every initializer is checked, so when a class is registered twice the last match is
        // returned.
        for (viewModelInitializer in initializers) {
            if (viewModelInitializer.viewModelClass == modelClass) {
                // A result that is not a ViewModel sets viewModel to null, even after an earlier
                // match.
                viewModel = viewModelInitializer.initializer(extras) as? ViewModel
            }
        }
        // When nothing matched, an IllegalArgumentException names the requested class.
        return viewModel as T?
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
