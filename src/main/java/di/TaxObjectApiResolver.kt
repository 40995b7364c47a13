package di

import network.Retrofit
import org.koin.core.scope.Scope
import parameter.ParametersHolder
import sellanor.TaxObjectApi

/** Creates the base [TaxObjectApi] Retrofit implementation. */
val taxObjectApiResolver: (Scope, ParametersHolder) -> TaxObjectApi = { scope, _ ->
    scope.get<Retrofit>(Retrofit::class, null, null).create(TaxObjectApi::class.java)
}
