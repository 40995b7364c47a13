package app.tax.di

import app.domain.api.TaxReportService
import app.tax.repository.TaxServicesRepositoryImpl
import com.valdevel.feature_tax_object.ui.pbb.detail.PbbViewModel
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel
import com.valdevel.feature_tax_object.ui.searchTaxObject.SearchTaxObjectViewModel
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportViewModel
import com.valdevel.feature_tax_object.ui.solmeDor.cydaLia.CydaLiaViewModel
import com.valdevel.feature_tax_object.ui.solmeDor.management.ManagementSolmeDorViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import taxobject.TaxObjectDomainDataSource
import user.UserPelaporanNonPbbDataSource

/**
 * The tax screens' data sources and view models (the APIs and repositories come from di.taxObjectApiModule,
 * di.taxObjectServiceModule, di.solmeDorApiModule, di.taxReportServiceModule, app.di.taxObjectModule, app.di.taxRemoteModule).
 */
val taxModule = module {
    factory<TaxObjectDomainDataSource> { get<TaxReportService>() as TaxServicesRepositoryImpl }
    factory<UserPelaporanNonPbbDataSource> { get<TaxReportService>() as TaxServicesRepositoryImpl }
    viewModel { SearchTaxObjectViewModel(get()) }
    viewModel { PbbViewModel(get()) }
    viewModel { VerificationSolmeDorReportViewModel(get(), get()) }
    viewModel { CydaLiaViewModel(get(), get()) }
    viewModel { ManagementSolmeDorViewModel(get()) }
    viewModel { PbbServiceViewModel(get(), get(), get(), get(), get()) }
    viewModel { com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportViewModel(get(), get(), get(), get(), get()) }
    viewModel { com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaViewModel(get(), get(), get()) }
}
