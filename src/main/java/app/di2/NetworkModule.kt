/*
 * Builds a Koin module with two singletons: a Converter.Factory made by GsonConverterInitializer
 * and a Retrofit made by RetrofitProvider. The Retrofit factory looks up that converter while it
 * builds. Unlike the other modules, NetworkDefinitions registers each SingleInstanceFactory on the
 * Module directly through internal Koin members. The opt-in and suppress annotations at the top
 * allow that access.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import kotlinx.coroutines.g0_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import sf.ScopeRegistry
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Koin Network Module
 */
object NetworkModule {

    val module: Module = g0_2.I(NetworkDefinitions.instance)

    class NetworkDefinitions : (Module) -> Unit {

        override fun invoke(beanRegistry: Module) {
            val rootScope = ScopeRegistry.f

            val converterDefinition = BeanDefinition(
                rootScope,
                Converter.Factory::class,
                null,
                GsonConverterInitializer.instance,
                Kind.Singleton,
                emptyList()
            )
            val converterKey = g0_2.C(converterDefinition.primaryType, null, rootScope)
            // SingleInstanceFactory creates the converter on its first request and returns that
            // same instance afterwards. indexPrimaryType makes it findable by Converter.Factory.
            val converterFactory = SingleInstanceFactory(converterDefinition)
            beanRegistry.indexPrimaryType(converterFactory)
            // Singletons of a module created at start are registered for eager creation
            if (beanRegistry._createdAtStart) {
                beanRegistry.prepareForCreationAtStart(converterFactory)
            }
            Pair(beanRegistry, converterFactory)

            // Retrofit is declared after the converter, but the converter is only resolved when
            // RetrofitProvider runs. So the order here does not matter, as long as both are loaded
            // before the first Retrofit lookup.
            val networkDefinition = BeanDefinition(
                rootScope,
                Retrofit::class,
                null,
                RetrofitProvider.instance,
                Kind.Singleton,
                emptyList()
            )
            val networkKey = g0_2.C(networkDefinition.primaryType, null, rootScope)
            val networkFactory = SingleInstanceFactory(networkDefinition)
            beanRegistry.indexPrimaryType(networkFactory)
            if (beanRegistry._createdAtStart) {
                beanRegistry.prepareForCreationAtStart(networkFactory)
            }
            Pair(beanRegistry, networkFactory)
        }

        companion object {
            val instance = NetworkDefinitions()
        }
    }
}
