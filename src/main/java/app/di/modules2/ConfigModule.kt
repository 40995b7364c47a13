/*
 * Registers UserApi as a singleton in a Koin module by hand. Declaration builds a BeanDefinition
 * whose instance comes from ConfigRepositoryDefinition, wraps it in a SingleInstanceFactory and
 * indexes it under UserApi. The repository definitions in FeatureModule resolve this UserApi.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di.modules2

import app.remote.api.UserApi
import kotlinx.coroutines.g0_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

object ConfigModule {

    val configModule: Module = g0_2.I(Declaration)

    /** Adds [UserApi] to the module as a single instance. */
    object Declaration : (Module) -> Unit {
        override fun invoke(module: Module) {
            val scopeQualifier = sf.c_2.f
            val definition = BeanDefinition(
                scopeQualifier, UserApi::class, null, ConfigRepositoryDefinition, Kind.Singleton, emptyList()
            )
            val mapping = g0_2.C(definition.primaryType, null, scopeQualifier)
            // SingleInstanceFactory keeps the first instance it builds and returns that same
            // instance on every later get.
            val factory = SingleInstanceFactory(definition)
            module.indexPrimaryType(factory)
            // For a created-at-start module, the factory is also queued so Koin builds UserApi at
            // startup rather than on the first get.
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(factory)
            }
            Pair(module, factory)
        }
    }

}
