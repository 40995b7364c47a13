/*
 * Both the object method and the Fragment extension delegate to FileList.checkStoragePermission,
 * so they always give the same answer.
 */
package utils

import androidx.fragment.app.Fragment
import app.helper.FileList

/** The storage permission check under the names this package's callers use. */
object PermissionUtils {
    @JvmStatic
    fun allPermissions(fragment: Fragment): Boolean = FileList.checkStoragePermission(fragment)
}

fun Fragment.hasStoragePermission(): Boolean = FileList.checkStoragePermission(this)
