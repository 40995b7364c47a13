/*
 * Describes the App, held as a Context, as a Koin singleton and passes it to the given module.
 * ContextProvider returns that same object on every call. A Kind.Singleton BeanDefinition keyed on
 * Context::class, with no qualifier and no secondary types, wraps it, and a SingleInstanceFactory
 * wraps the definition.
 */
package app.di

import android.content.Context
import id.fendador.agam.App
import kotlinx.coroutines.g0_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

class AppContextModule(app: App) : (Module) -> Unit {
    private val context: Context = app

    override fun invoke(module: Module) {
        val definition = ContextProvider(context)
        val rootScopeQualifier = sf.c_2.f
        val beanDefinition = BeanDefinition(
            rootScopeQualifier,
            Context::class,
            null,
            definition,
            Kind.Singleton,
            emptyList()
        )
        val mapping = g0_2.C(beanDefinition.b, null, rootScopeQualifier)
        val factory = SingleInstanceFactory(beanDefinition)
        module.a(mapping, factory, false)
        if (module.a) {
            module.b.add(factory)
        }
        Pair(module, factory)
    }
}
