/*
 * Thin wrapper around the app-wide permission helper, built from the same context; the static
 * storage checks in the companion and in PermissionUtils both forward to FileList.
 */
package permission

import androidx.fragment.app.Fragment
import app.helper.FileList

/** Storage permission checks under the names this package's callers use; other calls go to app.helper.PermissionHelper. */
class PermissionHelper(context: android.content.Context?) {
    /**
     * One wrapped helper per instance, given the context exactly as received, null included.
     */
    private val helper = app.helper.PermissionHelper(context)

    fun request(fragment: Fragment, names: List<String>, requestCode: Int) = helper.request(fragment, names, requestCode)

    companion object {
        /** True when storage may be read and written; otherwise asks for it. */
        @JvmStatic
        fun checkPermissions(fragment: Fragment): Boolean = FileList.checkStoragePermission(fragment)
    }
}

object PermissionUtils {
    @JvmStatic
    fun checkStoragePermission(fragment: Fragment): Boolean = FileList.checkStoragePermission(fragment)
}
