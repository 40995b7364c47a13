package di

import org.koin.core.parameter.ParametersHolder
import app.tax.repository.TaxObjectRepositoryImpl
import org.koin.core.scope.Scope
import sellanor.TaxObjectApi

/** Creates the [TaxObjectRepositoryImpl] that wraps the base [TaxObjectApi]. */
val taxObjectRepositoryResolver: (Scope, ParametersHolder) -> TaxObjectRepositoryImpl = { scope, _ ->
    TaxObjectRepositoryImpl(scope.get<TaxObjectApi>(TaxObjectApi::class, null, null))
}
