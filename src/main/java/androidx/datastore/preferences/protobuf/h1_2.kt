/*
 * Resolves the two API base URLs from PrefsStore and wraps a few kotlinx.coroutines calls under
 * short names. Both URL getters go through baseUrl, so neither value is cached. L blocks the
 * calling thread until its block finishes, g starts work in the given scope, and h waits for a
 * whole batch, failing as soon as any one of them fails.
 */
package androidx.datastore.preferences.protobuf

import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import prefs.PrefsStore

/** The app's own static helpers that the shrinker merged under this name. */
object h1_2 {
    /** Left at the start of coroutine bodies by the compiler; nothing to do. */
    @JvmStatic
    fun n() {}

    /** Base URL of the app's API: the setting URL_TARGET_FENDADOR_API, read on every call. */
    @JvmStatic
    fun w(): String = baseUrl("URL_TARGET_FENDADOR_API", "https://api.service.example/")

    /** Base URL of the ticket API: the setting URL_TARGET_QUATATEC_LITE, read on every call. */
    @JvmStatic
    fun D(): String = baseUrl("URL_TARGET_QUATATEC_LITE", "https://ticket-api.service.example/")

    /** `runBlocking { block }`, for the callers that are not suspending. */
    @JvmStatic
    fun <T> L(block: suspend CoroutineScope.() -> T): T = runBlocking(block = block)

    /** `scope.async { block }`. */
    @JvmStatic
    fun <T> g(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> = scope.async(block = block)

    /** `awaitAll()`. */
    @JvmStatic
    suspend fun <T> h(deferreds: Collection<Deferred<T>>): List<T> = deferreds.awaitAll()

    /** The stored setting, or the built-in host when none is stored. */
    private fun baseUrl(key: String, fallback: String): String {
        val url = PrefsStore.getString(key)
        // TextUtils.isEmpty counts both null and a zero-length value as empty, so either one
        // yields the built-in host. Any other stored value is returned exactly as saved, with no
        // check of its form or its trailing slash.
        return if (TextUtils.isEmpty(url)) fallback else url
    }
}
