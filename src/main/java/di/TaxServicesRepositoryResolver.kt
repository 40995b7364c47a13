package di

import org.koin.core.parameter.ParametersHolder
import app.tax.repository.TaxServicesRepositoryImpl
import org.koin.core.scope.Scope
import sellanor.SolmeDorApi

/** Creates the [TaxServicesRepositoryImpl] that wraps the base [SolmeDorApi]. */
val taxServicesRepositoryResolver: (Scope, ParametersHolder) -> TaxServicesRepositoryImpl = { scope, _ ->
    TaxServicesRepositoryImpl(scope.get<SolmeDorApi>(SolmeDorApi::class, null, null))
}
