/*
 * Registers the seven ViewModel factories with Koin, which runs each one when its ViewModel is
 * requested; they are available only once this module is loaded.
 */
package app.garrodor.viewmodel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel(definition = CreateMyRequestViewModelFactory)

    viewModel(definition = DetailMyRequestViewModelFactory)

    viewModel(definition = MyRequestViewModelFactory)
    viewModel(definition = FilterServicesViewModelFactory)
    viewModel(definition = AreaBuilderViewModelFactory)

    viewModel(definition = FavoriteViewModelFactory)

    viewModel(definition = PublicSearchTicketViewModelFactory)
}
