package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import sellanor.InquiryApi

/** Creates the base [InquiryApi] Retrofit implementation. */
val inquiryApiResolver: (Scope, ParametersHolder) -> InquiryApi = { scope, _ ->
    scope.get<Retrofit>().create(InquiryApi::class.java)
}
