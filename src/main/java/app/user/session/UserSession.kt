package app.user.session

import android.text.TextUtils
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_user.data.UserDomainDao
import prefs.PrefsStore

object UserSession {

    /**
     * @return current user session stored in preferences returned as UserDomainDao object.
     * Returns null if no session is found
     */
    fun getUserDomainDao(): UserDomainDao? {
        try {
            val userData = getStoredUserData()
            // Null or empty stored text means no session, so parsing is skipped.
            if (!TextUtils.isEmpty(userData)) {
                return ValdevelApp.serializerService.fromString(
                    UserDomainDao::class.java, userData
                )
            }
        } catch (ex: Exception) {
            // Parse failures are only logged, so a corrupt entry reads as no session.
            ex.printStackTrace()
        }
        return null
    }

    fun getStoredUserData(): String? {
        return try {
            // Any preference read failure becomes null, the same result as a missing key.
            PrefsStore.getString("USER_DATA")
        } catch (ex: Exception) {
            null
        }
    }
}
