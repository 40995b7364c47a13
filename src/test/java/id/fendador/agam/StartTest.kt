/*
 * Launches the app with no stored session. It checks that the splash shows the app name, then that
 * advancing the clock 4500 ms lands on the login screen.
 */
package id.fendador.agam

import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app starts on the splash; a fresh install then shows the installer login screen with its two tabs. */
class StartTest : AppTest() {

    @Test
    fun freshInstallShowsSplashThenTheLoginScreen() {
        val activity = launch()
        assertEquals("SplashFragment", currentScreen(activity))
        assertTrue(screenTexts(activity).contains(activity.getString(R.string.app_name)))

        idle(4500)
        assertEquals("AgamLoginFragment", currentScreen(activity))
        val tabs = activity.findViewById<TabLayout>(R.id.tl_content)
        // Tab order matters: index 0 must be the login-or-create tab and index 1 the status check,
        // so reordering the tabs fails this test.
        assertEquals(2, tabs.tabCount)
        assertEquals(activity.getString(R.string.login_or_create), tabs.getTabAt(0)!!.text)
        assertEquals(activity.getString(R.string.check_status), tabs.getTabAt(1)!!.text)
    }
}
