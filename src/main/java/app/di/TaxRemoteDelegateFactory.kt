/*
 * Koin definition that builds a TaxRemoteDelegate from the scope's TaxReportService and ignores
 * any passed parameters.
 */
package app.di

import data.remote2.TaxRemoteDelegate

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TaxRemoteDelegateFactory = { scope: Scope, _: ParametersHolder ->
    TaxRemoteDelegate(scope.get(app.domain.api.TaxReportService::class, null, null))
}
