package app.payment

import app.invoice.remote.InvoiceQrisRemoteSource
import app.qris.InvoiceQrisApi
import com.valdevel.feature_tax_object.ui.payment.qris.bankBali.BankBaliViewModel
import com.valdevel.feature_tax_object.ui.payment.qris.bankLampung.BankLampungViewModel
import com.valdevel.feature_tax_object.ui.payment.qris.bankNagari.NagariViewModel
import com.valdevel.feature_tax_object.ui.payment.qris.bankRiauKepri.BankRiauKepriViewModel
import com.valdevel.feature_tax_object.ui.payment.qris.ixneTec.IxneTecViewModel
import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentViewModel
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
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
 * The QRIS banks' APIs and repositories, and the payment view models (the same lines as in
 * app.tax.viewmodel.viewModelModule, which registers them once it loads).
 */
val paymentModule = module {
    single<InvoiceQrisApi> { get<Retrofit>().create(InvoiceQrisApi::class.java) }
    single<BankBaliApi> { get<Retrofit>().create(BankBaliApi::class.java) }
    single<BankLampungApi> { get<Retrofit>().create(BankLampungApi::class.java) }
    single<BankRiauKepriApi> { get<Retrofit>().create(BankRiauKepriApi::class.java) }
    single<BankSulselbarApi> { get<Retrofit>().create(BankSulselbarApi::class.java) }
    factory { InvoiceQrisRemoteSource(get()) }
    factory { BankBaliRepository(get()) }
    factory { BankLampungRepository(get()) }
    factory { InquiryRepository(get()) }
    factory { BankSulselbarRepository(get()) }

    viewModel { TaxPaymentViewModel(get(), get(), get()) }
    viewModel { PbbServiceViewModel(get(), get(), get(), get(), get()) }
    viewModel { NagariViewModel(get()) }
    viewModel { BankBaliViewModel(get()) }
    viewModel { BankLampungViewModel(get()) }
    viewModel { IxneTecViewModel(get()) }
    viewModel { BankRiauKepriViewModel(get()) }
}
