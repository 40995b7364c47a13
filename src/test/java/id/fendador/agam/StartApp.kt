/*
 * Prints the backend's base URL, launches the app, then logs the current screen name and its
 * visible texts twice: at once, and again after the clock advances 4500 ms.
 */
package id.fendador.agam

import org.junit.Test

/**
 * The start command (README): starts the backend stand-in on 127.0.0.1, points the base-URL settings at it,
 * launches the app and prints what the screen shows, on the splash and once its delay is over.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        println("backend stand-in: " + backend.baseUrl())
        val activity = launch()
        println("[" + currentScreen(activity) + "] " + screenTexts(activity))
        idle(4500)
        println("[" + currentScreen(activity) + "] " + screenTexts(activity))
    }
}
