/*
 * Koin definition that builds a TaxObjectRemoteDelegate from the scope's TaxObjectService,
 * resolved with no qualifier, and ignores parameters.
 */
package app.di

import data.remote2.TaxObjectRemoteDelegate

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TaxObjectRemoteDelegateFactory = { scope: Scope, _: ParametersHolder ->
    TaxObjectRemoteDelegate(scope.get(app.domain.api.TaxObjectService::class, null, null))
}
