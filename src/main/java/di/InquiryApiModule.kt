package di

import org.koin.dsl.module
import sellanor.InquiryApi

/** Module registering [InquiryApi] as a singleton. */
val inquiryApiModule = module {
    // InquiryApi (Retrofit)
    // A singleton in the root scope, so one InquiryApi is built and shared by every resolver that
    // asks for it.
    single<InquiryApi>(definition = inquiryApiResolver)
}
