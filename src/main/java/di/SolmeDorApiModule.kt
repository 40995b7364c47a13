@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package di

import kotlinx.coroutines.g0_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import registry.CoreModule
import sellanor.SolmeDorApi

/** Module registering [SolmeDorApi] as a singleton. */
val solmeDorApiModule = g0_2.I { module: Module ->
    // SolmeDorApi (Retrofit)
    val scopeQualifier = CoreModule.rootQualifier
    // A singleton in the root scope, so one SolmeDorApi is built and shared by every resolver that
    // asks for it.
    val definition = BeanDefinition(scopeQualifier, SolmeDorApi::class, null, solmeDorApiResolver, Kind.Singleton, emptyList())
    val mappingKey = g0_2.C(definition.primaryType, null, scopeQualifier)
    val instanceFactory = SingleInstanceFactory(definition)
    module.indexPrimaryType(instanceFactory)
    // When the module is created at start, the holder is also queued so the instance is built
    // eagerly.
    if (module._createdAtStart) {
        module.prepareForCreationAtStart(instanceFactory)
    }
    Pair(module, instanceFactory)
}
