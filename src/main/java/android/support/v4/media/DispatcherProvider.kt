/*
 * Returns the same coroutine dispatcher on every call, Dispatchers.IO, for callers that ask for it
 * by this name.
 */
package android.support.v4.media

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The view models' dispatcher under this name. */
object DispatcherProvider {
    @JvmStatic
    fun defaultDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
