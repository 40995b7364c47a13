package app.viewmodel.factory

import com.valdevel.feature_common.ui.operational.DradaNexViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import zalmevio.ZalmeVioSource

object DradaNexViewModelFactory : (Scope, ParametersHolder) -> DradaNexViewModel {
    /**
     * Koin definition that builds DradaNexViewModel from the ZalmeVioSource in the
     * current scope and ignores passed parameters.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DradaNexViewModel {
        return DradaNexViewModel (
            scope.get<ZalmeVioSource>()
        )
    }
}
