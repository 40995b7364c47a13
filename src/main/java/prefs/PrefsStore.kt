/*
 * Settings store on top of PrefsReader. Cache entries are named by app version, a kind suffix and
 * a key: invalidate drops only the timestamp entry so the data survives as a fallback, remove
 * drops the key and both kinds, clearCache drops every cache entry, and clearSession removes the
 * session keys and then the cache. Most public names are aliases of these few methods.
 */
package prefs

import android.content.Context
import android.content.pm.PackageManager
import com.valdevel.core.ValdevelApp

/**
 * The app's settings store (SharedPreferences of the application): text values under string keys.
 * Reads (getString/get/getValue/read/readString/[key]) come from [PrefsReader]; a null value removes the key.
 */
object PrefsStore : PrefsReader() {

    /** The keys of a signed-in session: wiped on logout and when the backend refuses the token. */
    private val sessionKeys = listOf("USER_TOKEN", "USER_DATA")

    fun putString(key: String, value: String?) {
        // A null value removes the key instead of storing null, so later reads give null; apply
        // writes asynchronously.
        prefs().edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    fun put(key: String, value: String?) = putString(key, value)
    fun store(key: String, value: String?) = putString(key, value)
    fun saveString(key: String, value: String?) = putString(key, value)
    fun putValue(key: String, value: String?) = putString(key, value)
    fun save(key: String, value: String?) = putString(key, value)
    operator fun set(key: String, value: String?) = putString(key, value)

    /** Removes [key] and what BaseRepository cached under it or under `key/…` (as one entry per object). */
    fun remove(key: String) {
        prefs().edit().remove(key).apply()
        drop(key, "_cacheData", "_cacheTime")
    }

    fun delete(key: String) = remove(key)

    /**
     * Expires what BaseRepository cached under [key] (a URL or cache key) or under `key/…`, so the next read fetches
     * it again; the cached data stays as the fallback when that fetch fails.
     */
    fun invalidate(key: String) = drop(key, "_cacheTime")

    /** Removes the cache entries of [key] and of `key/…` of each kind (BaseRepository's `<version><kind><key>`). */
    private fun drop(key: String, vararg kinds: String) {
        val editor = prefs().edit()
        for (kind in kinds) {
            // For example, version 1.2, kind _cacheTime and key api/users give
            // 1.2_cacheTimeapi/users, which removes that entry and 1.2_cacheTimeapi/users/7 but
            // not 1.2_cacheTimeapi/users2.
            val entry = appVersion() + kind + key
            // A fresh snapshot of all keys is read for each kind; every removal shares one editor
            // and they are applied together.
            prefs().all.keys.filter { it == entry || it.startsWith("$entry/") }.forEach { editor.remove(it) }
        }
        editor.apply()
    }

    fun save(key: String) = invalidate(key)
    fun add(key: String) = invalidate(key)
    fun invalidateCache(key: String) = invalidate(key)
    fun initialize(key: String) = invalidate(key)
    fun markRefresh(key: String) = invalidate(key)
    fun removeCache(key: String) = invalidate(key)
    fun saveAreaId(key: String) = invalidate(key)
    fun saveKabupatenId(key: String) = invalidate(key)
    fun saveKabupatenKotaId(key: String) = invalidate(key)

    /** Everything BaseRepository cached. */
    fun clearCache() {
        val editor = prefs().edit()
        // The suffixes are matched anywhere in the name, so entries written under any app version
        // go, not only the current one.
        prefs().all.keys.filter { it.contains("_cacheData") || it.contains("_cacheTime") }
            .forEach { editor.remove(it) }
        editor.apply()
    }

    /** Ends the session: the user's token and data and what was cached for them. */
    fun clearSession() {
        val editor = prefs().edit()
        sessionKeys.forEach { editor.remove(it) }
        editor.apply()
        // The cache goes too, so data fetched for the previous user is not served to the next.
        clearCache()
    }

    fun clear() = clearSession()
    /**
     * The context argument is ignored.
     */
    fun clear(context: Context?) = clearSession()
    fun clearAll() = clearSession()
    fun clearUser() = clearSession()
    fun clearUserData() = clearSession()
    fun clearToken() = clearSession()
    fun clearAuth() = clearSession()
    fun clearData() = clearSession()
    fun logout() = clearSession()

    private fun appVersion(): String = try {
        val context = ValdevelApp.context
        // A null version name or a failed lookup gives an empty prefix.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
