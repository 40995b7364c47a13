package app.di

import android.content.Context
import org.koin.core.scope.Scope

/**
 * Hands back the context it was built with, whatever scope or parameters.
 */
class ContextProvider(private val context: Context) : (Scope, qf.a_2) -> Context {
    override fun invoke(scope: Scope, parameters: qf.a_2): Context = context
}
