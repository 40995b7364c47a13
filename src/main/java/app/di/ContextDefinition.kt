package app.di

import android.content.Context

/**
 * Returns the same context on every call, ignoring scope and parameters.
 */
class ContextDefinition(private val context: Context) : (tf.g_2, qf.a_2) -> Context {
    override fun invoke(scope: tf.g_2, parameters: qf.a_2): Context = context
}
