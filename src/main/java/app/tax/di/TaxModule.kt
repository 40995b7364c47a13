/*
 * Serves two data-source interfaces from the single TaxReportService binding.
 */
package app.tax.di

import app.domain.api.TaxReportService
import app.tax.repository.TaxServicesRepositoryImpl
import org.koin.dsl.module
import taxobject.TaxObjectDomainDataSource
import user.UserPelaporanNonPbbDataSource

/**
 * The tax screens' data sources (the APIs and repositories come from di.taxObjectApiModule, di.taxObjectServiceModule,
 * di.solmeDorApiModule, di.taxReportServiceModule, app.di.taxObjectModule, app.di.taxRemoteModule; the view models
 * from app.tax.viewmodel.viewModelModule).
 */
val taxModule = module {
    // Makes no new object. The cast throws ClassCastException at injection if TaxReportService
    // resolves to anything other than TaxServicesRepositoryImpl.
    factory<TaxObjectDomainDataSource> { get<TaxReportService>() as TaxServicesRepositoryImpl }
    factory<UserPelaporanNonPbbDataSource> { get<TaxReportService>() as TaxServicesRepositoryImpl }
}
