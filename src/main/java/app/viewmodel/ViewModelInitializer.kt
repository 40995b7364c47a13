package app.viewmodel

import androidx.lifecycle.e0_2

/**
 * Pairs a view model class with the lambda that builds it from CreationExtras.
 */
class ViewModelInitializer<T : e0_2>(
    val viewModelClass: Class<T>,
    val initializer: CreationExtras.() -> T
)
