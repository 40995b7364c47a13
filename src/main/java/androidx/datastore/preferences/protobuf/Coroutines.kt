/*
 * Gathers the API base URL, which delegates to h1_2.w, two suspension points and a launcher for
 * main-thread coroutines. Each call to main builds a new scope tied to no lifecycle, so the
 * returned Job is the only way to cancel that work.
 */
package androidx.datastore.preferences.protobuf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/** The API base URL and the coroutine pauses, under the names the code calls them. */
object Coroutines {
    /** Base URL of the app's API, read from the setting on every use. */
    @JvmStatic
    val APIBASE: String get() = h1_2.w()

    /**
     * Both this and pause just yield. The coroutine lets others on its dispatcher run first, and
     * it throws if it has been cancelled.
     */
    suspend fun yieldNow() = yield()

    suspend fun pause() = yield()

    /** Runs [block] on the main thread. */
    fun main(block: suspend CoroutineScope.() -> Unit) = CoroutineScope(Dispatchers.Main).launch(block = block)
}
