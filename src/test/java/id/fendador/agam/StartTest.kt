package id.fendador.agam

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun freshInstallShowsSplashThenTheLoginScreen() {
        val activity = launch()
        assertEquals("SplashFragment", currentScreen(activity))
        assertTrue(screenTexts(activity).contains(activity.getString(R.string.app_name)))

        idle(4500)
        assertEquals("AgamLoginFragment", currentScreen(activity))
        val texts = screenTexts(activity)
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.login_or_create)))
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.check_status)))
    }
}
