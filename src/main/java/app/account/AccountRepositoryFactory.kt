package app.account

import app.remote2.ReferenceDataService
import qf.ParametersHolder
import zalmevio.ZalmeVioRepository
import tf.Scope

class AccountRepositoryFactory : (Scope, ParametersHolder) -> ZalmeVioRepository {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ZalmeVioRepository {
        return ZalmeVioRepository(
            scope.a<ReferenceDataService>(
                null,
                ReferenceDataService::class,
                null
            )
        )
    }

    companion object {
        val instance = AccountRepositoryFactory()
    }
}
