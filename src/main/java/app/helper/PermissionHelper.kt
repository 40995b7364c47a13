/*
 * Maps the screens' permission names to manifest permissions, checks them against the held
 * context, and asks the fragment for any that are missing. The outcome reaches that fragment's
 * permission-result callback under the caller's request code. checkPermissions returns true only
 * when nothing is missing, so a caller that got false must act again once that callback fires.
 */
package app.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runtime permissions by the names the screens use ("notification", "camera", "Read External Storage",
 * "Write External Storage", "Location").
 */
class PermissionHelper(val context: Context?) {

    /** True when every permission is granted; otherwise asks for the missing ones under [requestCode]. */
    fun checkPermissions(fragment: Fragment, names: List<String>, requestCode: Int): Boolean {
        val missing = names.map { permissionOf(it) }.filter {
            // A null context counts every permission as missing.
            context == null || ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        // Asks only for the missing permissions, in the order the names were given.
        fragment.requestPermissions(missing.toTypedArray(), requestCode)
        return false
    }

    fun request(fragment: Fragment, names: List<String>, requestCode: Int) {
        // Behaves like checkPermissions but drops its result.
        checkPermissions(fragment, names, requestCode)
    }

    fun requestPermissions(fragment: Fragment, names: List<String>, requestCode: Int) = request(fragment, names, requestCode)

    /**
     * Unknown names pass through unchanged, so a full manifest permission string also works.
     * Matching is case-sensitive.
     */
    private fun permissionOf(name: String): String = when (name) {
        "notification" -> Manifest.permission.POST_NOTIFICATIONS
        "camera" -> Manifest.permission.CAMERA
        "Read External Storage" -> Manifest.permission.READ_EXTERNAL_STORAGE
        "Write External Storage" -> Manifest.permission.WRITE_EXTERNAL_STORAGE
        "Location" -> Manifest.permission.ACCESS_FINE_LOCATION
        else -> name
    }

    companion object {
        /** True when [permission] is granted; otherwise adds it to [queue] (to ask for all at once). */
        @JvmStatic
        fun checkAndQueue(context: Context?, queue: MutableList<String>, permission: String): Boolean {
            if (context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) return true
            // A null context queues the permission as well, and calling twice with the same
            // permission adds it twice.
            queue.add(permission)
            return false
        }
    }
}
