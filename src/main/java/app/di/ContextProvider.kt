package app.di

import android.content.Context

/**
 * Hands back the context it was built with, whatever scope or parameters.
 */
class ContextProvider(private val context: Context) : (tf.g_2, qf.a_2) -> Context {
    override fun invoke(scope: tf.g_2, parameters: qf.a_2): Context = context
}
