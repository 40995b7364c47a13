/*
 * Registers Koin factory definitions for the tax feature's screen view models, one per class, and
 * each get() call resolves one constructor argument by its type from the definitions loaded with
 * this module. Resolution happens only when a screen first requests its view model, so a
 * dependency with no definition fails at that moment as a runtime exception, not at startup.
 */
package app.tax.viewmodel

import com.valdevel.feature_tax_object.ui.solmeDor.detail.SolmeDorViewModel
import com.valdevel.feature_tax_object.ui.solmeDor.management.ManagementSolmeDorViewModel
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportViewModel
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportViewModel
import com.valdevel.feature_tax_object.ui.solmeDor.cydaLia.CydaLiaViewModel
import com.valdevel.feature_tax_object.ui.payment.qris.bankBali.BankBaliViewModel
import com.valdevel.feature_tax_object.ui.payment.qris.bankLampung.BankLampungViewModel
import com.valdevel.feature_tax_object.ui.payment.qris.bankNagari.NagariViewModel
import com.valdevel.feature_tax_object.ui.payment.qris.bankRiauKepri.BankRiauKepriViewModel
import com.valdevel.feature_tax_object.ui.payment.qris.ixneTec.IxneTecViewModel
import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaViewModel
import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentViewModel
import com.valdevel.feature_tax_object.ui.pbb.detail.PbbViewModel
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel
import com.valdevel.feature_tax_object.ui.searchTaxObject.SearchTaxObjectViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The viewModel DSL keeps each instance in the requesting screen's ViewModelStore, so it survives
 * configuration changes instead of being rebuilt.
 */
val viewModelModule = module {
    viewModel { SearchTaxObjectViewModel(get()) }
    viewModel { SolmeDorViewModel(get(), get(), get(), get()) }
    viewModel { PbbViewModel(get()) }
    viewModel { CydaLiaViewModel(get(), get()) }
    viewModel { ManagementSolmeDorViewModel(get()) }
    viewModel { TaxPaymentViewModel(get(), get(), get()) }
    // The count of get() calls must match the constructor's parameters, so adding a parameter
    // means adding a get() and a loaded definition for its type.
    viewModel { PbbServiceViewModel(get(), get(), get(), get(), get()) }
    viewModel { SolmeDorReportViewModel(get(), get(), get(), get(), get()) }
    viewModel { VerificationSolmeDorReportViewModel(get(), get()) }

    viewModel { RenvaNiaViewModel(get(), get(), get()) }

    // These QRIS payment view models each take one dependency resolved by type.
    viewModel { NagariViewModel(get()) }
    viewModel { BankBaliViewModel(get()) }
    viewModel { BankLampungViewModel(get()) }
    viewModel { IxneTecViewModel(get()) }
    viewModel { BankRiauKepriViewModel(get()) }
}
