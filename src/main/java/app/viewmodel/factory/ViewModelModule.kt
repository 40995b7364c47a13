/*
 * Registers the Draft and DradaNex view models with Koin through their factory objects and exposes
 * the resulting module as ViewModelModule.viewModelModule.
 */
package app.viewmodel.factory

import com.valdevel.feature_common.ui.draft.DraftViewModel
import com.valdevel.feature_common.ui.operational.DradaNexViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object ViewModelModuleDefinition: (Module) -> Unit {
    override fun invoke(registry: Module) {
        registry.viewModel<DraftViewModel>(definition = DraftViewModelFactory)
        registry.viewModel<DradaNexViewModel>(definition = DradaNexViewModelFactory)
    }
}

object ViewModelModule {
    val viewModelModule = module(moduleDeclaration = ViewModelModuleDefinition)
}
