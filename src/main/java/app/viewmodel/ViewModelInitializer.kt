/*
 * Pairs a ViewModel class with the builder ViewModelFactory runs for it.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

class ViewModelInitializer<T : ViewModel>(
    val viewModelClass: Class<T>,
    val initializer: CreationExtras.() -> T
)
