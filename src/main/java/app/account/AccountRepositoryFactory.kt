/*
 * Builds the ZalmeVioRepository returned for each ZalmeVioSource lookup that AccountModule
 * defines, and ignores any passed parameters.
 */
package app.account

import app.remote2.ReferenceDataService
import org.koin.core.parameter.ParametersHolder
import zalmevio.ZalmeVioRepository
import org.koin.core.scope.Scope

class AccountRepositoryFactory : (Scope, ParametersHolder) -> ZalmeVioRepository {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ZalmeVioRepository {
        // ReferenceDataService is fetched from the same Koin scope with no qualifier, so it must
        // be defined there or this lookup throws.
        return ZalmeVioRepository(
            scope.get<ReferenceDataService>(
                ReferenceDataService::class,
                null,
                null
            )
        )
    }

    companion object {
        val instance = AccountRepositoryFactory()
    }
}
