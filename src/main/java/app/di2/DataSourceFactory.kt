/*
 * Creates a new NetworkStatusChecker for every ConnectivityChecker lookup registered in
 * DataSourceModule, and uses neither the scope nor the parameters.
 */
package app.di2

import network.NetworkStatusChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DataSourceFactory : (Scope, ParametersHolder) -> NetworkStatusChecker {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NetworkStatusChecker {
        return NetworkStatusChecker()
    }

    companion object {
        val instance = DataSourceFactory()
    }
}
