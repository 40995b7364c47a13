package di

import androidx.activity.result.c_2
import definition.BeanDefinition
import definition.DefinitionKind
import app.domain.api.InquiryService
import kotlinx.coroutines.g0_2
import module.BeanRegistry
import registry.CoreModule

/** Module registering a factory of [InquiryService]. */
val inquiryServiceModule = g0_2.I { module: BeanRegistry ->
    // inquiry Repository
    val scopeQualifier = CoreModule.rootQualifier
    // A Factory keyed by InquiryService, so each request builds a new PayTaxBillRepositoryImpl
    // around the shared InquiryApi.
    val definition = BeanDefinition(scopeQualifier, InquiryService::class, null, inquiryRepositoryResolver, DefinitionKind.Factory, emptyList())
    // The key uses the primary type, so lookups must ask for InquiryService, not the
    // implementation class.
    val instanceFactory = c_2.i(definition, module, g0_2.C(definition.primaryType, null, scopeQualifier), false)
    Pair(module, instanceFactory)
}
