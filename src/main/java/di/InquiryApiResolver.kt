package di

import network.Retrofit
import parameter.ParametersHolder
import scope.Scope
import sellanor.InquiryApi

/** Creates the base [InquiryApi] Retrofit implementation. */
val inquiryApiResolver: (Scope, ParametersHolder) -> InquiryApi = { scope, _ ->
    scope.get<Retrofit>().create(InquiryApi::class.java)
}
