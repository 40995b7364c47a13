/*
 * Definition lambda that ignores the scope and parameters and returns the captured context every
 * time.
 */
package app.di

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextDefinition(private val context: Context) : (Scope, ParametersHolder) -> Context {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Context = context
}
