/*
 * Adds a Koin factory definition to the given module. Its primary type is ReferenceDataService,
 * scoped by CoreModule.qualifier and built by FactoryResolver, and it is saved through
 * EventUtils.saveFactory under the key that ModuleDsl.indexKey computes.
 */
package app.di3

import androidx.activity.result.EventUtils
import app.remote2.ReferenceDataService
import kotlinx.coroutines.ModuleDsl
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import registry.CoreModule

object FactoryDefinition : Function1<Module, Unit> {

    override fun invoke(beanRegistry: Module) {

        val resolver = FactoryResolver

        val scopeQualifier = CoreModule.qualifier

        // The factory kind caches no instance, so each lookup runs the resolver again.
        val kind = Kind.Factory

        val beanDefinition = BeanDefinition(scopeQualifier, ReferenceDataService::class, null, resolver, kind, emptyList())

        val factory = EventUtils.saveFactory(beanDefinition, beanRegistry, ModuleDsl.indexKey(beanDefinition.primaryType, null, scopeQualifier), false)

        Pair(beanRegistry, factory)
    }
}
