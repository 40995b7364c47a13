/*
 * Supplies the Koin construction lambda for ServiceDataSource, wrapping one scope-resolved
 * dependency in a ServiceDataSourceDelegate; parameters go unused.
 */
package app.di.service

import app.service.data.ServiceDataSource
import app.service.data.ServiceDataSourceDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServiceFactory {
    val instance: Scope.(ParametersHolder) -> ServiceDataSource = {
        ServiceDataSourceDelegate(get())
    }
}
