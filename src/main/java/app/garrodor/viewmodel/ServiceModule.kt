/*
 * Koin definitions resolved by type: each get() here takes whatever another loaded module binds,
 * such as the Retrofit instance.
 */
package app.garrodor.viewmodel

import app.garrodor.data.GarrodorDataSource
import app.garrodor.data.GarrodorDataSourceDelegate
import com.valdevel.telnevia.ui.notif.NotificationViewModel
import data.network.AreaFormBuilderApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * What the ticket screens need and no module of the code binds: the data source the view models take (the
 * delegate over GarrodorRepository), the forms API, and the notification view model (the other view models are
 * viewModelModule's).
 */
val serviceModule = module {
    // factory makes a new delegate for each injection, each over the repository that get()
    // resolves.
    factory<GarrodorDataSource> { GarrodorDataSourceDelegate(get()) }
    // single, so the Retrofit proxy is created once and shared.
    single<AreaFormBuilderApi> { get<Retrofit>().create(AreaFormBuilderApi::class.java) }
    // the form engine's region options: forms API -> FormBuilderRepositoryImpl -> OptionRepositoryImpl
    single<app.options.OptionRepository> { form_builder.repository.FormBuilderRepositoryImpl(get()) }
    // Two different interfaces are named OptionRepository; the full names keep their bindings
    // apart.
    single<app.repository.OptionRepository> { app.repository.OptionRepositoryImpl(get()) }
    viewModel { NotificationViewModel(get()) }
}
