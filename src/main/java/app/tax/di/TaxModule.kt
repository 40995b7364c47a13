package app.tax.di

import app.domain.api.TaxObjectService
import app.domain.api.TaxReportService
import app.tax.repository.TaxObjectRepositoryImpl
import app.tax.repository.TaxServicesRepositoryImpl
import com.valdevel.feature_tax_object.ui.pbb.detail.PbbViewModel
import com.valdevel.feature_tax_object.ui.searchTaxObject.SearchTaxObjectViewModel
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportViewModel
import com.valdevel.feature_tax_object.ui.solmeDor.cydaLia.CydaLiaViewModel
import data.remote2.TaxObjectRemote
import data.remote2.TaxObjectRemoteDelegate
import data.remote2.TaxRemote
import data.remote2.TaxRemoteDelegate
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import sellanor.SolmeDorApi
import sellanor.TaxObjectApi
import taxobject.TaxObjectDomainDataSource
import user.UserPelaporanNonPbbDataSource

/**
 * The tax screens' repositories and view models until the project's own tax modules (di/, app/di/) load.
 */
val taxModule = module {
    single<TaxObjectApi> { get<Retrofit>().create(TaxObjectApi::class.java) }
    single<SolmeDorApi> { get<Retrofit>().create(SolmeDorApi::class.java) }
    factory<TaxObjectService> { TaxObjectRepositoryImpl(get()) }
    factory { TaxServicesRepositoryImpl(get()) }
    factory<TaxReportService> { get<TaxServicesRepositoryImpl>() }
    factory<TaxObjectDomainDataSource> { get<TaxServicesRepositoryImpl>() }
    factory<UserPelaporanNonPbbDataSource> { get<TaxServicesRepositoryImpl>() }
    factory<TaxObjectRemote> { TaxObjectRemoteDelegate(get()) }
    factory<TaxRemote> { TaxRemoteDelegate(get()) }
    viewModel { SearchTaxObjectViewModel(get()) }
    viewModel { PbbViewModel(get()) }
    viewModel { VerificationSolmeDorReportViewModel(get(), get()) }
    viewModel { CydaLiaViewModel(get(), get()) }
}
