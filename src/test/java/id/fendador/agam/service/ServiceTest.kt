package id.fendador.agam.service

import id.fendador.agam.AppTest
import id.fendador.agam.ui.AppActivity
import java.net.HttpURLConnection
import java.net.URL

/** The service jobs' tests: the seed citizen signs in at the stand-in (as the login screen would) in Kabupaten Agam unless told. */
abstract class ServiceTest : AppTest() {
    /** Starts the app and opens the job's deep link while the splash shows (so the job does not wait on home). */
    fun open(res: Int, vararg args: Any): AppActivity = launch().also { navigate(it, res, *args) }

    fun signInCitizen(areaJson: String = """{"id":1,"code":"AGAM","name":"Kabupaten Agam","kabupatenKotaId":20}""") {
        val c = URL(backend.baseUrl() + "auth/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"userIdentifier":"citizen@example.org","password":"Rahasia#123"}""".toByteArray()) }
        val token = Regex("\"accessToken\":\"([^\"]+)\"").find(c.inputStream.bufferedReader().readText())!!.groupValues[1]
        signIn(token, """{"id":1,"email":"citizen@example.org","fullName":"Budi Santoso"}""", areaJson)
    }
}
