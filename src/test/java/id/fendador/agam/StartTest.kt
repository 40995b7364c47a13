package id.fendador.agam

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun appStartsOnTheSplash() {
        val activity = launch()
        assertEquals("SplashFragment", currentScreen(activity))
        assertTrue(screenTexts(activity).contains(activity.getString(R.string.app_name)))
    }
}
