/*
 * Registers the QRIS payment APIs and repositories with Koin. Every API proxy is created from the
 * shared Retrofit instance, which another module must provide.
 */
package app.payment

import app.invoice.remote.InvoiceQrisRemoteSource
import app.qris.InvoiceQrisApi
import org.koin.dsl.module
import repository.BankBaliApi
import repository.BankBaliRepository
import repository.BankLampungApi
import repository.BankLampungRepository
import repository.BankRiauKepriApi
import repository.BankSulselbarApi
import repository.BankSulselbarRepository
import repository.InquiryRepository
import retrofit2.Retrofit

/**
 * The QRIS banks' APIs and repositories (their view models are in app.tax.viewmodel.viewModelModule).
 */
val paymentModule = module {
    // single keeps one Retrofit proxy per API for the app's lifetime.
    single<InvoiceQrisApi> { get<Retrofit>().create(InvoiceQrisApi::class.java) }
    single<BankBaliApi> { get<Retrofit>().create(BankBaliApi::class.java) }
    single<BankLampungApi> { get<Retrofit>().create(BankLampungApi::class.java) }
    single<BankRiauKepriApi> { get<Retrofit>().create(BankRiauKepriApi::class.java) }
    single<BankSulselbarApi> { get<Retrofit>().create(BankSulselbarApi::class.java) }
    // factory builds a new object on each injection; every get() is resolved by the constructor's
    // parameter type.
    factory { InvoiceQrisRemoteSource(get()) }
    factory { BankBaliRepository(get()) }
    factory { BankLampungRepository(get()) }
    factory { InquiryRepository(get()) }
    factory { BankSulselbarRepository(get()) }
}
