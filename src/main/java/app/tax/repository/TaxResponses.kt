/*
 * Shared request and reply rules for the tax repositories. taxHeaders gives the JSON and token
 * headers, taxFilters encodes filter triples into a query string, and handleTaxResponse maps a
 * Retrofit reply to Success or Failure. For example, taxFilters("kind|eq|pbb") gives
 * "filter%5B%5D=kind%7Ceq%7Cpbb", and no filters give an empty string. A 401 reply has a side
 * effect: it clears the stored session and user before failing.
 */
package app.tax.repository

import android.text.TextUtils
import app.network.error.DomainMapper
import app.network.error.notLoggedInMessage
import app.network.error.somethingWentWrongMessage
import app.result.Failure
import app.result.Result
import app.result.Success
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import prefs.PrefsStore
import retrofit2.Response

/** Headers of every tax call: the stored user token as CTL-BEARER. */
fun taxHeaders(): HashMap<String, String> {
    val headers = hashMapOf("Content-Type" to "application/json")
    val token = PrefsStore.getString("USER_TOKEN")
    // No Authorization header is added when the stored token is null or empty.
    if (!TextUtils.isEmpty(token)) headers["Authorization"] = "CTL-BEARER $token"
    return headers
}

/**
 * The envelope rule of the tax repository pieces: data → Success(mapped), else the message or the joined errors →
 * Failure; 401 → session cleared, "not logged in"; other HTTP errors → the interceptor's message.
 */
@Suppress("UNCHECKED_CAST")
fun <T> handleTaxResponse(response: Response<out DomainMapper<*>>): Result<T> {
    val body = response.body()
    if (response.isSuccessful && body != null) {
        // The body must also be a BaseApiDao, or this cast throws ClassCastException.
        val dao = body as BaseApiDao<*>
        val message = dao.message
        // Data alone is not enough: a message containing ".exception" or ".java" in any case, e.g.
        // "Error in Handler.java", turns the reply into a Failure. A null message becomes "null"
        // here and passes.
        if (dao.data != null && !("$message".contains(".exception", true) || "$message".contains(".java", true))) {
            return Success(body.mapToDomainModel() as T)
        }
        val errors = dao.errors?.mapNotNull { it.message }.orEmpty()
        // The message wins; with none, the error messages are joined, e.g. ["a", "b"] gives "a,
        // b", and no text at all gives the generic one. This branch keeps no HTTP code.
        val text = if (!TextUtils.isEmpty(message)) message else errors.joinToString(", ")
        return Failure(HttpError(Throwable(if (TextUtils.isEmpty(text)) somethingWentWrongMessage() else text)))
    }
    // The session and user are cleared before returning, so later calls go out without the token.
    if (response.code() == 401) {
        PrefsStore.clearSession()
        PrefsStore.clearUser()
        return Failure(HttpError(Throwable(notLoggedInMessage())))
    }
    // Other failures carry the HTTP reason phrase and the code.
    val message = response.raw().message
    return Failure(HttpError(Throwable(if (TextUtils.isEmpty(message)) somethingWentWrongMessage() else message), response.code()))
}

/** Query string of filters for a URL passed as a whole (@Url): "filter[]=field|op|value&...", encoded. */
fun taxFilters(vararg filters: String): String =
    filters.joinToString("&") { "filter%5B%5D=" + java.net.URLEncoder.encode(it, "UTF-8") }
