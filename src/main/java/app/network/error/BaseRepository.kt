/*
 * Runs network blocks on the IO dispatcher only when a connection is reported, and otherwise
 * returns NoConnection with a localized message. runCacheNGo adds a preferences cache on top of
 * this. saveCache writes serialized data and an expiry time under keys built from the app version
 * and the caller's key. runCacheNGo reads them, fetches once the expiry has passed, and falls back
 * to the cached copy when the fetch does not succeed.
 */
package app.network.error

import android.content.pm.PackageManager
import android.text.TextUtils

import app.result.Failure
import app.result.NoConnection
import app.result.Result
import app.result.Success

import com.valdevel.component_base_domain.HttpError
import com.valdevel.core.ValdevelApp

import network.ConnectivityChecker

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

import util.DispatcherProvider
import prefs.PrefsStore

import java.lang.reflect.Type
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import java.util.Calendar

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Dependencies come from Koin through lazy inject, so they are resolved on first use rather than
 * when the object is built.
 */
abstract class BaseRepository : KoinComponent {

    private val dispatcherProvider by inject<DispatcherProvider>()
    private val networkChecker by inject<ConnectivityChecker>()
    protected val dispatchers: DispatcherProvider get() = dispatcherProvider

    /**
     * Koin must already be started before any subclass touches dispatchers or makes a request.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    /**
     * Execute given block if there is internet connection available
     * Otherwise, this method will return NoConnection result
     */
    protected suspend fun <T : Any> executeIfConnected(
        block: suspend () -> Result<T>
    ): Result<T> {
        // Connectivity is checked once, before the block runs, so a connection lost during the
        // block shows up only in the block's own result.
        return when (networkChecker.isConnected()) {
            true -> withContext(dispatcherProvider.io) { block() }
            else -> withContext(dispatcherProvider.io) {
                NoConnection(ValdevelApp.context.getString(R.string.error_message_no_internet))
            }
        }
    }

    /** executeIfConnected under the name the repositories call it. */
    protected suspend fun <T : Any> executeRequest(block: suspend () -> Result<T>): Result<T> = executeIfConnected(block)

    protected fun getSomethingWentWrongMessage(): String = somethingWentWrongMessage()

    /**
     * Executes and manages cache, a given block within a coroutine.
     * This function retrieves cached data based on the provided key and type, and decides
     * whether to fetch new data or use cached data based on cache validity.
     *
     * @param key A unique identifier for the cache entry.
     * @param type The [Type] of the cached data.
     * @param block A suspendable function that defines the operation to be executed and its result.
     * @return A [Result] that encapsulates either a [Success] with the operation result or a [Failure] with an error.
     */
    suspend fun <T : Any> runCacheNGo(
        key: String,
        type: Type,
        block: suspend () -> Result<T>,
    ): Result<T> {
        // The version prefix means entries saved by another app version are not found. For key
        // "k", the data key is the version name followed by "_cacheDatak".
        val cacheKey = getAppVersion() + "_cacheData" + key
        val cacheData: String? =
            if (TextUtils.isEmpty(PrefsStore[cacheKey])) null else PrefsStore[cacheKey]
        var result: Result<T>? = null
        if (!cacheData.isNullOrEmpty()) {
            var useOldData = true
            var errorDetail = HttpError(Throwable(somethingWentWrongMessage()))
            val timeNow = Calendar.getInstance().timeInMillis
            val cacheTime = PrefsStore[getAppVersion() + "_cacheTime" + key]
            // The stored time is the expiry written by saveCache. A missing or unparsable value
            // becomes 0, so any current time is later and a fetch is forced.
            val oldTime: Long = if (TextUtils.isEmpty(cacheTime)) {
                0
            } else {
                try {
                    cacheTime.toString().toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ;0
                }
            }
            // Example: with expiry 1000, a time of 900 skips the network and serves the cache,
            // while 1100 fetches. Only a Success clears useOldData, so NoConnection or a failure
            // still falls back to cached data.
            if (timeNow > oldTime)
                run {
                    result = executeIfConnected(block)
                    if (result is Success) useOldData = false
                    // A Failure's error replaces the generic one, so it is the error reported if
                    // the cached copy cannot be read either.
                    if (result is Failure) errorDetail = (result as Failure).httpError
                }
            if (useOldData) {
                // Cached text is deserialized with the given type. A read error or a null value
                // yields a Failure carrying errorDetail.
                runBlocking {
                    try {
                        val resultOldData = withContext(dispatcherProvider.io) {
                            var oldData: T? = null
                            try {
                                oldData =
                                    ValdevelApp.cacheReader.read(cacheData, type)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (oldData != null) Success(oldData)
                            else Failure(errorDetail)
                        }
                        result = resultOldData
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else
            result = executeIfConnected(block)

        // Null remains only when the fallback block threw. Fresh results are not written back
        // here, so storing them is left to saveCache.
        return result ?: Failure(HttpError(Throwable(somethingWentWrongMessage())))
    }

    companion object CacheUtils {

        /**
         * Returns an empty string when versionName is null or the package is not found, which
         * leaves keys without a version prefix.
         */
        fun getAppVersion(): String {
            try {
                val context = ValdevelApp.context
                return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Hashes a fixed prefix, the signature and the amount rounded HALF_UP to two places,
         * giving 64 lowercase hex characters, or null on any exception. For example, 10.005 is
         * hashed as "10.01" and 5 as "5.00".
         */
        fun hashSignature(signature: String, amount: BigDecimal): String? {
            return try {
                val salt = "SIGNATURE_SALT_PLACEHOLDER" + signature
                val hashContent = salt + amount.setScale(2, RoundingMode.HALF_UP).toString()
                val digest = MessageDigest.getInstance("SHA-256")
                val bytes = digest.digest(hashContent.toByteArray())
                var result = ""
                for (byte in bytes) result += String.format("%02x", byte)
                result
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * timeUnit is a Calendar field constant. The stored time is the expiry (now plus amount
         * units) as decimal millis, so a negative amount makes the next runCacheNGo fetch.
         */
        fun saveCache(timeUnit: Int, amount: Int, key: String?, value: String) {
            val cal: Calendar = Calendar.getInstance()
            cal.add(timeUnit, amount)
            val timeChange = cal.timeInMillis
            PrefsStore[getAppVersion() + "_cacheData" + key] = value
            PrefsStore[getAppVersion() + "_cacheTime" + key] = "" + timeChange
        }

        /**
         * Keeps an entry for one calendar day, and a null key is concatenated as the text "null".
         */
        fun saveCacheForDays(key: String?, value: String) = saveCache(Calendar.DAY_OF_MONTH, 1, key, value)

    }

}
