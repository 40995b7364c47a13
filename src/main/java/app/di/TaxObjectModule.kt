package app.di

import data.remote2.TaxObjectRemote

import kotlinx.coroutines.g0_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

// Registers the tax object remote data source as a factory in the root scope.
val taxObjectModule: Module = g0_2.I { module: Module ->
    val rootScopeQualifier = sf.c_2.f
    // Factory kind means a new TaxObjectRemoteDataSource is built through
    // TaxObjectRemoteDelegateFactory on every request.
    val definition = BeanDefinition(rootScopeQualifier, TaxObjectRemote::class, null, TaxObjectRemoteDelegateFactory, Kind.Factory, emptyList())
    val instanceFactory = androidx.activity.result.c_2.i(definition, module, g0_2.C(definition.primaryType, null, rootScopeQualifier), false)
    Pair(module, instanceFactory)
}
