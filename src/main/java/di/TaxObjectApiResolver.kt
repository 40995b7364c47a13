package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import sellanor.TaxObjectApi

/** Creates the base [TaxObjectApi] Retrofit implementation. */
val taxObjectApiResolver: (Scope, ParametersHolder) -> TaxObjectApi = { scope, _ ->
    scope.get<Retrofit>(Retrofit::class, null, null).create(TaxObjectApi::class.java)
}
