package di

import androidx.activity.result.c_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import app.domain.api.TaxReportService
import kotlinx.coroutines.g0_2
import org.koin.core.module.Module
import registry.CoreModule

/** Module registering a factory of [TaxReportService]. */
val taxReportServiceModule = g0_2.I { module: Module ->
    // TaxReportService Repository
    val scopeQualifier = CoreModule.rootQualifier
    // A Factory keyed by TaxReportService, so each request builds a new TaxServicesRepositoryImpl
    // around the shared SolmeDorApi.
    val definition = BeanDefinition(scopeQualifier, TaxReportService::class, null, taxServicesRepositoryResolver, Kind.Factory, emptyList())
    // The key uses the primary type, so lookups must ask for TaxReportService, not the
    // implementation class.
    val instanceFactory = c_2.i(definition, module, g0_2.C(definition.primaryType, null, scopeQualifier), false)
    Pair(module, instanceFactory)
}
