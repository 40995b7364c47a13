/*
 * Runnable that the splash posts; it picks the next screen from the stored token.
 */
package id.fendador.feature_installer.ui.splash

import android.net.Uri
import android.text.TextUtils
import id.fendador.feature_installer.R
import prefs.PrefsStore

/**
 * Leaves the splash once its delay is over: to home when a user token is stored, else to the login screen.
 */
class HideRunnable(private val fragment: SplashFragment) : Runnable {
    override fun run() {
        // A fragment whose view is already gone gets no navigation.
        if (fragment.view == null) return
        // Null and empty tokens both count as logged out.
        val target = if (!TextUtils.isEmpty(PrefsStore.getString("USER_TOKEN"))) R.string.feature_home else R.string.installer_login
        fragment.navigateToUri(true, Uri.parse(fragment.getString(target)))
    }
}
