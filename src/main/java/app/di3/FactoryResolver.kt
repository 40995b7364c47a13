/*
 * Builds a TaxUtilsRepositoryImpl from the ApiService resolved in the same Koin scope; the
 * parameters are never read.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import service.ApiService
import tax.repository.TaxUtilsRepositoryImpl

object FactoryResolver : Function2<Scope, ParametersHolder, TaxUtilsRepositoryImpl> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): TaxUtilsRepositoryImpl {

        val service = scope.get<ApiService>()

        return TaxUtilsRepositoryImpl(service)
    }
}
