/*
 * Registers ApiService as a Koin singleton under CoreModule.qualifier, built by ServiceResolver. A
 * SingleInstanceFactory wraps it, so the instance made on the first lookup is reused after that.
 * SingletonModule runs this on a module.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di3

import kotlinx.coroutines.ModuleDsl
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import registry.CoreModule
import service.ApiService

object SingletonDefinition : Function1<Module, Unit> {

    override fun invoke(beanRegistry: Module) {

        val resolver = ServiceResolver

        val kind = Kind.Singleton

        val scopeQualifier = CoreModule.qualifier

        val beanDefinition = BeanDefinition(scopeQualifier, ApiService::class, null, resolver, kind, emptyList())

        val key = ModuleDsl.indexKey(beanDefinition.primaryType, null, scopeQualifier)

        // Builds the instance once and then keeps it for later lookups.
        val factory = SingleInstanceFactory(beanDefinition)

        // Indexing by the primary type is what lets lookups of ApiService find this factory.
        beanRegistry.indexPrimaryType(factory)

        // Singletons of a module created at start are instantiated eagerly
        if (beanRegistry._createdAtStart) {

            beanRegistry.prepareForCreationAtStart(factory)
        }

        Pair(beanRegistry, factory)
    }
}
