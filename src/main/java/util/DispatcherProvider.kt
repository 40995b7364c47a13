/*
 * io is open and provide reads it on each call, so a subclass that overrides io changes what
 * provide returns too.
 */
package util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The dispatcher repositories and view models run their calls on.
 */
open class DispatcherProvider {
    open val io: CoroutineDispatcher get() = Dispatchers.IO

    fun provide(): CoroutineContext = io
}
