/*
 * Builds the same Context singleton as AppContextModule, with ContextDefinition as the definition,
 * then attaches Application::class to the same factory.
 */
package app.di

import android.app.Application
import android.content.Context
import id.fendador.agam.App
import kotlinx.coroutines.g0_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

class ApplicationModule(app: App) : (Module) -> Unit {
    private val context: Context = app

    override fun invoke(module: Module) {
        val definition = ContextDefinition(context)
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
        val koinDefinition = Pair(module, factory)

        // Also register the context under the Application type
        val secondaryType = Application::class
        val instanceFactory = koinDefinition.second
        val boundDefinition = instanceFactory.a
        boundDefinition.f = boundDefinition.f + secondaryType
        val bindMapping = g0_2.C(secondaryType, instanceFactory.a.c, instanceFactory.a.a_5)
        // This second call passes true where the first passed false. It reuses the factory object
        // created above, so the Context and Application mappings share one SingleInstanceFactory
        // and thus one App instance.
        koinDefinition.first.a(bindMapping, instanceFactory, true)
    }
}
