/*
 * Abstract Robolectric base for screen tests. Each test starts a BackendServer on a free port and
 * points both base-URL settings at it. Subclasses then sign in through PrefsStore, launch
 * AppActivity, navigate by deep link and read what is on screen. Robolectric's main looper is
 * paused, so the helpers drive it explicitly with idle, and waitUntil covers HTTP that completes
 * on other threads.
 */
package id.fendador.agam

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import backend.BackendServer
import id.fendador.agam.ui.AppActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PrefsStore
import java.time.Duration

/**
 * Shared base of the app's tests: the backend stand-in runs on 127.0.0.1 (a free port) and both base-URL
 * settings point at it; the app starts as its users start it (App, then AppActivity through its nav graph).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = BackendServer.start(0)
        // Both settings are written before any launch, so the app's first requests go to this
        // server.
        PrefsStore.putString("URL_TARGET_FENDADOR_API", backend.baseUrl())
        PrefsStore.putString("URL_TARGET_QUATATEC_LITE", backend.baseUrl())
    }

    @After
    fun stopBackend() = backend.stop()

    /** Stores a signed-in user ([userJson] as USER_DATA) and, if given, the chosen area (SELECTED_AREA JSON). */
    fun signIn(token: String, userJson: String, areaJson: String? = null) {
        PrefsStore.putString("USER_TOKEN", token)
        PrefsStore.putString("USER_DATA", userJson)
        areaJson?.let { PrefsStore.putString("SELECTED_AREA", it) }
    }

    /** Launches AppActivity (the splash shows first). */
    fun launch(): AppActivity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    /** Launches AppActivity and runs the main looper past the 4 s splash. */
    fun launchPastSplash(): AppActivity = launch().also { idle(4500) }

    /** Runs the main looper, then lets [ms] of its clock pass. */
    fun idle(ms: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // idle runs only the tasks that are due now. idleFor then advances the looper clock, which
        // runs the delayed tasks that fall within ms.
        if (ms > 0) looper.idleFor(Duration.ofMillis(ms))
    }

    /** Navigates as the app does: to the deep link named by string resource [res] (with its format args). */
    fun navigate(activity: AppActivity, res: Int, vararg args: Any) {
        // getString fills the resource's placeholders with args before the text is parsed as a
        // Uri.
        navController(activity).navigate(Uri.parse(activity.getString(res, *args)))
        // Idling lets the navigation's fragment transaction complete before the caller inspects
        // the screen.
        idle()
    }

    /** Idles the main looper until [done] holds (background HTTP finishes off the main thread); at most ~10 s. */
    fun waitUntil(done: () -> Boolean): Boolean {
        // 200 rounds of idle and a 50 ms sleep give roughly 10 s. The final done() check reports
        // the state after the last sleep.
        repeat(200) {
            idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /** Texts of the shown views (titles, texts, buttons, tabs) in screen order. */
    fun screenTexts(activity: AppActivity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // isShown is false when the view or any ancestor is hidden, so the walk skips whole
            // hidden subtrees.
            if (!v.isShown) return
            if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // The action bar title comes first, then the visible texts in depth-first order from the
        // decor view.
        activity.supportActionBar?.title?.let { if (it.isNotBlank()) out.add(it.toString()) }
        walk(activity.window.decorView)
        return out
    }

    /** The app's navigation controller. */
    fun navController(activity: AppActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.fr_holder) as NavHostFragment).navController

    /** The fragment now shown. */
    fun currentFragment(activity: AppActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.fr_holder) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** The destination now shown (its fragment class name). */
    fun currentScreen(activity: AppActivity): String? = currentFragment(activity)?.javaClass?.simpleName
}
