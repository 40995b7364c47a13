/*
 * Builds a Koin module whose only definition answers ZalmeVioSource lookups. AccountDefinitions is
 * the module body passed to g0_2.I. Its invoke creates a Kind.Factory BeanDefinition that leaves
 * construction to AccountRepositoryFactory, then hands that definition, with a key from g0_2.C, to
 * c_2.i.
 */
package app.account

import androidx.activity.result.c_2
import kotlinx.coroutines.g0_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import zalmevio.ZalmeVioSource
import sf.ScopeRegistry

/**
 * Koin Account Module
 */
object AccountModule {

    val module: Module = g0_2.I(AccountDefinitions.instance)

    class AccountDefinitions : (Module) -> Unit {

        override fun invoke(beanRegistry: Module) {
            val rootScope = ScopeRegistry.f

            // Kind.Factory makes Koin run the factory on every lookup, so each caller gets a new
            // repository.
            val definition = BeanDefinition(
                rootScope,
                ZalmeVioSource::class,
                null,
                AccountRepositoryFactory.instance,
                Kind.Factory,
                emptyList()
            )
            val factory = c_2.i(definition, beanRegistry, g0_2.C(definition.primaryType, null, rootScope), false)
            Pair(beanRegistry, factory)
        }

        companion object {
            val instance = AccountDefinitions()
        }
    }
}
