package di

import definition.BeanDefinition
import definition.DefinitionKind
import instance.BeanHolder
import kotlinx.coroutines.g0_2
import module.BeanRegistry
import registry.CoreModule
import sellanor.InquiryApi

/** Module registering [InquiryApi] as a singleton. */
val inquiryApiModule = g0_2.I { module: BeanRegistry ->
    // InquiryApi (Retrofit)
    val scopeQualifier = CoreModule.rootQualifier
    // A singleton in the root scope, so one InquiryApi is built and shared by every resolver that
    // asks for it.
    val definition = BeanDefinition(scopeQualifier, InquiryApi::class, null, inquiryApiResolver, DefinitionKind.Singleton, emptyList())
    val mappingKey = g0_2.C(definition.primaryType, null, scopeQualifier)
    val instanceFactory = BeanHolder(definition)
    module.register(mappingKey, instanceFactory, false)
    // When the module is created at start, the holder is also queued so the instance is built
    // eagerly.
    if (module.createdAtStart) {
        module.eagerInstances.add(instanceFactory)
    }
    Pair(module, instanceFactory)
}
