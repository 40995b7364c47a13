/*
 * Robolectric test of the app's shared network layer against a local JDK HttpServer with fixed
 * routes. Each test gets a fresh server on a free port, with both base-URL settings pointing at
 * it. The app's Koin-provided Retrofit client is checked for status rewriting and for URLs that
 * follow the settings. BaseRepository is checked for result mapping, cache fallback and the
 * offline case.
 */
package coretest

import android.net.ConnectivityManager
import androidx.datastore.preferences.protobuf.h1_2
import app.config.ServiceConfig
import app.endpoint.AuthConfig
import app.network.error.BaseRepository
import app.result.Failure
import app.result.NoConnection
import app.result.Result
import app.result.Success
import app.ticket.network.TicketEndpoints
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpServer
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import java.net.InetSocketAddress
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PrefsStore
import retrofit2.Retrofit

/** The shared core: the interceptor's status rewriting, the base-URL routing, the result mapping. */
@RunWith(RobolectricTestRunner::class)
class CoreNetworkTest {
    /**
     * Port 0 lets the system pick a free port. JUnit builds a new instance per test, so each test
     * binds its own server, which stop() closes at once.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val base get() = "http://127.0.0.1:${server.address.port}/"

    /**
     * A subclass that lets the test call executeIfConnected directly.
     */
    private class Repo : BaseRepository() {
        suspend fun <T : Any> call(block: suspend () -> Result<T>) = executeIfConnected(block)
    }

    @Before
    fun start() {
        // Sends the status with the exact byte length, then writes and closes the body, which ends
        // the exchange.
        fun route(path: String, code: Int, body: String) = server.createContext(path) { ex ->
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        route("/business", 422, """{"data":null,"message":"Invalid","errors":[{"code":1,"message":"User is not registered"}]}""")
        route("/unauthorized", 401, """{"data":null,"message":"Unauthorized","errors":[]}""")
        route("/notice", 500, """{"data":null,"message":"Layanan tutup"}""")
        route("/html", 200, "<html><body>gateway</body></html>")
        route("/ok", 200, """{"data":true,"message":"","errors":[]}""")
        server.start()
        // Both settings are written after start, so requests go to this server; the ticket setting
        // gets a ticket/ suffix.
        PrefsStore.putString("URL_TARGET_FENDADOR_API", base)
        PrefsStore.putString("URL_TARGET_QUATATEC_LITE", base + "ticket/")
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun interceptorRewritesStatuses() {
        // The client comes from the app's Koin graph, so the interceptor under test is the one the
        // app installs.
        val client = GlobalContext.get().get<Retrofit>().callFactory() as OkHttpClient
        // Expected results: a 422 with an error list becomes 666 with the first error as its
        // status message, and 401 passes through. A 500 with only a message becomes 200, a
        // non-JSON 200 becomes 666, and a clean 200 passes with its body untouched.
        fun get(path: String) = client.newCall(Request.Builder().url(base + path).build()).execute()
        get("business").let { assertEquals(666, it.code); assertEquals("User is not registered", it.message) }
        assertEquals(401, get("unauthorized").code)
        assertEquals(200, get("notice").code)
        assertEquals(666, get("html").code)
        get("ok").let { assertEquals(200, it.code); assertEquals("""{"data":true,"message":"","errors":[]}""", it.body!!.string()) }
    }

    @Test
    fun baseUrlsFollowTheSettings() {
        // The Retrofit base follows the setting written in start().
        assertEquals(base, GlobalContext.get().get<Retrofit>().baseUrl().toString())
        assertEquals(base + "taxpayer/blog", ServiceConfig.TAXPAYER_BLOG_URL)
        val other = "http://127.0.0.1:1/"
        // After both settings change, every derived address must follow, so none of them may be
        // fixed at first read.
        PrefsStore.putString("URL_TARGET_FENDADOR_API", other)
        PrefsStore.putString("URL_TARGET_QUATATEC_LITE", other)
        assertEquals(other, h1_2.w())
        assertEquals(other + "taxpayer/blog", ServiceConfig.TAXPAYER_BLOG_URL)
        assertEquals(other + "notifications/citizen", TicketEndpoints.citizenNotificationsUrl)
        assertEquals(other + "files/utils/otp.json", AuthConfig.waOtpUrl)
        assertEquals(other + "membership/users/current", AuthConfig.currentUserUrl)
    }

    @Test
    fun pinnedIdsKeepTheirValues() {
        // Each pinned id must equal the generated R value it mirrors.
        assertEquals(app.resources.DrawableIds.abc_ab_share_pack_mtrl_alpha, id.fendador.agam.R.drawable.abc_ab_share_pack_mtrl_alpha)
        assertEquals(app.resource.ViewIds.action_bar, id.fendador.agam.R.id.action_bar)
        assertEquals(app.network.error.ResourceIds.network_request_timeout, id.fendador.agam.R.integer.network_request_timeout)
    }

    @Test
    fun resultsAreMapped() = runBlocking {
        val error = HttpError(Throwable("Data tidak ada"), 404)
        val json = ValdevelApp.gson.toJson(error)
        // An HttpError written by gson must read back as BaseErrorResponseDao with its message
        // intact.
        assertEquals("Data tidak ada", ValdevelApp.gson.fromJson(json, BaseErrorResponseDao::class.java).throwable.detailMessage)

        val type = object : TypeToken<List<String>>() {}.type
        // The entry is saved with a -1 offset. A failing call under its key must still return the
        // cached list, while a key with no entry passes the 404 failure through.
        BaseRepository.saveCache(Calendar.HOUR_OF_DAY, -1, "k", """["cached"]""")
        val stale = Repo().runCacheNGo<List<String>>("k", type) { Failure(error) }
        assertEquals(listOf("cached"), (stale as Success).data)
        val fresh = Repo().runCacheNGo<List<String>>("none", type) { Failure(error) }
        assertEquals(404, (fresh as Failure).httpError.errorCode)

        val cm = ValdevelApp.context.getSystemService(ConnectivityManager::class.java)
        // With no active network, executeIfConnected must answer NoConnection carrying the offline
        // message.
        shadowOf(cm).setActiveNetworkInfo(null)
        val offline = Repo().call { Success(1) }
        assertEquals("Tidak ada koneksi internet", (offline as NoConnection).data)
    }
}
