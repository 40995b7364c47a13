package app.tax.di

import app.domain.api.TaxObjectService
import app.tax.repository.TaxObjectRepositoryImpl
import com.valdevel.feature_tax_object.ui.searchTaxObject.SearchTaxObjectViewModel
import com.valdevel.feature_tax_object.ui.pbb.detail.PbbViewModel
import data.remote2.TaxObjectRemote
import data.remote2.TaxObjectRemoteDelegate
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import sellanor.TaxObjectApi

/**
 * The tax screens' repositories and view models until the project's own tax modules (di/, app/di/) load.
 */
val taxModule = module {
    single<TaxObjectApi> { get<Retrofit>().create(TaxObjectApi::class.java) }
    factory<TaxObjectService> { TaxObjectRepositoryImpl(get()) }
    factory<TaxObjectRemote> { TaxObjectRemoteDelegate(get()) }
    viewModel { SearchTaxObjectViewModel(get()) }
    viewModel { PbbViewModel(get()) }
}
