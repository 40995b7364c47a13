package app.di

import data.remote2.InquiryRemote
import org.koin.dsl.module

// Registers the inquiry remote data source as a factory in the root scope.
val inquiryModule = module {
    // Factory kind means a new InquiryRemote is built through
    // InquiryRemoteDelegateFactory on every request.
    factory<InquiryRemote>(definition = InquiryRemoteDelegateFactory)
}
