/*
 * Builds a Koin module that answers ConnectivityChecker lookups. DataSourceDefinitions is the
 * module body given to g0_2.I. Its invoke wraps DataSourceFactory in a BeanDefinition and passes
 * it, with a key from g0_2.C, to c_2.i.
 */
package app.di2

import androidx.activity.result.c_2
import kotlinx.coroutines.g0_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import network.ConnectivityChecker
import org.koin.core.module.Module
import sf.ScopeRegistry

/**
 * Koin DataSource Module
 */
object DataSourceModule {

    val module: Module = g0_2.I(DataSourceDefinitions.instance)

    class DataSourceDefinitions : (Module) -> Unit {

        override fun invoke(beanRegistry: Module) {
            val rootScope = ScopeRegistry.f

            // Kind.Factory makes Koin call DataSourceFactory on every lookup, so no two callers
            // share a NetworkStatusChecker.
            val definition = BeanDefinition(
                rootScope,
                ConnectivityChecker::class,
                null,
                DataSourceFactory.instance,
                Kind.Factory,
                emptyList()
            )
            val factory = c_2.i(definition, beanRegistry, g0_2.C(definition.primaryType, null, rootScope), false)
            Pair(beanRegistry, factory)
        }

        companion object {
            val instance = DataSourceDefinitions()
        }
    }
}
