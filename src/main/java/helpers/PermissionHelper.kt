/*
 * Java-callable storage permission check that forwards to FileList, so both give the same answer.
 */
package helpers

import androidx.fragment.app.Fragment
import app.helper.FileList

/** The storage permission check under this package's name. */
object PermissionHelper {
    @JvmStatic
    fun hasStoragePermission(fragment: Fragment): Boolean = FileList.checkStoragePermission(fragment)
}
