package di

import network.Retrofit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sellanor.InquiryApi

/** Creates the base [InquiryApi] Retrofit implementation. */
val inquiryApiResolver: (Scope, ParametersHolder) -> InquiryApi = { scope, _ ->
    scope.get<Retrofit>().create(InquiryApi::class.java)
}
