package di

import app.domain.api.InquiryService
import org.koin.dsl.module

/** Module registering a factory of [InquiryService]. */
val inquiryServiceModule = module {
    // inquiry Repository
    // A Factory keyed by InquiryService, so each request builds a new PayTaxBillRepositoryImpl
    // around the shared InquiryApi. Lookups must ask for InquiryService, not the implementation class.
    factory<InquiryService>(definition = inquiryRepositoryResolver)
}
