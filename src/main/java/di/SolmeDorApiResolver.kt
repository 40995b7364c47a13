package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import sellanor.SolmeDorApi

/** Creates the base [SolmeDorApi] Retrofit implementation. */
val solmeDorApiResolver: (Scope, ParametersHolder) -> SolmeDorApi = { scope, _ ->
    scope.get<Retrofit>(Retrofit::class, null, null).create(SolmeDorApi::class.java)
}
