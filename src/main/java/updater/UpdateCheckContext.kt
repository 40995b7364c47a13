/*
 * startUpdate returns at once while context is null. Otherwise it opens this package's store
 * details page with FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can start it, and it only
 * logs when no app can handle the intent.
 */
package updater

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valdevel.component_notif.NotifDao

/**
 * Holds a pushed update notice and, on startUpdate, opens the app's page in the store so the user can update.
 */
class UpdateCheckContext {
    var context: Context? = null
    var update: NotifDao? = null

    fun startUpdate() {
        val ctx = context ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.packageName))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ctx.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
