package app.di2

import network.NetworkStatusChecker
import qf.ParametersHolder
import tf.Scope

class DataSourceFactory : (Scope, ParametersHolder) -> NetworkStatusChecker {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NetworkStatusChecker {
        return NetworkStatusChecker()
    }

    companion object {
        val instance = DataSourceFactory()
    }
}
