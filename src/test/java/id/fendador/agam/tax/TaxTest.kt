package id.fendador.agam.tax

import android.widget.EditText
import id.fendador.agam.AppTest
import id.fendador.agam.ui.AppActivity
import java.net.HttpURLConnection
import java.net.URL

/** The tax jobs' tests: a user signed in at the stand-in, with Kabupaten Agam chosen. */
abstract class TaxTest : AppTest() {
    val agam = """{"id":1,"code":"AGAM","name":"Kabupaten Agam","kabupatenKotaId":20}"""

    /** Logs in at the stand-in as the app would and stores the session; then the app starts. */
    fun start(email: String = "citizen@example.org", password: String = "Rahasia#123", area: String = agam): AppActivity {
        login(email, password, area)
        return launch()
    }

    fun login(email: String = "citizen@example.org", password: String = "Rahasia#123", area: String = agam) {
        val c = URL(backend.baseUrl() + "auth/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.write("""{"userIdentifier":"$email","password":"$password"}""".toByteArray())
        val token = Regex("\"accessToken\"\\s*:\\s*\"([^\"]+)\"").find(c.inputStream.reader().readText())!!.groupValues[1]
        signIn(token, """{"id":1,"email":"$email","fullName":"Budi Santoso"}""", area)
    }

    /** Runs past the splash to home and taps the home shortcut that shows [name]. */
    fun tapHomeShortcut(a: AppActivity, name: String) {
        idle(4500)
        val shortcuts = a.findViewById<androidx.recyclerview.widget.RecyclerView>(id.fendador.agam.R.id.rv_secondary_menu)
        org.junit.Assert.assertTrue(waitUntil { (shortcuts.adapter?.itemCount ?: 0) > 0 })
        shortcuts.measure(0, 0); shortcuts.layout(0, 0, 1080, 1920)
        (0 until shortcuts.childCount).map { shortcuts.getChildAt(it) }
            .first { ArrayList<android.view.View>().apply { it.findViewsWithText(this, name, android.view.View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
            .performClick()
        idle()
    }

    fun AppActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    fun AppActivity.click(id: Int) = findViewById<android.view.View>(id).performClick()
}
