/*
 * Registers TaxObjectService as a factory in the root scope. Each lookup builds a new
 * TaxObjectRepositoryImpl through taxObjectRepositoryResolver, around the shared TaxObjectApi.
 */
package di

import androidx.activity.result.c_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import app.domain.api.TaxObjectService
import kotlinx.coroutines.g0_2
import org.koin.core.module.Module
import registry.CoreModule

/** Module registering a factory of [TaxObjectService]. */
val taxObjectServiceModule = g0_2.I { module: Module ->
    // Tax object Repository
    val scopeQualifier = CoreModule.rootQualifier
    // Lookups must ask for TaxObjectService, not the implementation class.
    val definition = BeanDefinition(scopeQualifier, TaxObjectService::class, null, taxObjectRepositoryResolver, Kind.Factory, emptyList())
    val instanceFactory = c_2.i(definition, module, g0_2.C(definition.primaryType, null, scopeQualifier), false)
    Pair(module, instanceFactory)
}
