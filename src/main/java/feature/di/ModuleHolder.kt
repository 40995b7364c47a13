/*
 * Builds a Koin module through g0_2.I, whose setup describes OptionRepository as created by
 * RepositoryDefinition under the sf.c_2.f qualifier.
 */
package feature.di

import kotlinx.coroutines.g0_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import repository.OptionRepository

@JvmField
val moduleDefinition: Module = g0_2.I(ModuleDefinition)

object ModuleDefinition : (Module) -> Unit {
    override fun invoke(registry: Module) {
        val rootScopeQualifier = sf.c_2.f
        // Kind.Factory makes Koin create a new instance on each request instead of keeping one,
        // unlike the Context singletons.
        val beanDefinition = BeanDefinition(
            rootScopeQualifier,
            OptionRepository::class,
            null,
            RepositoryDefinition,
            Kind.Factory,
            emptyList()
        )
        val factory = androidx.activity.result.c_2.i(
            beanDefinition,
            registry,
            g0_2.C(beanDefinition.b, null, rootScopeQualifier),
            false
        )
        Pair(registry, factory)
    }
}
