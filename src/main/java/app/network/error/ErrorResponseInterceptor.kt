/*
 * Turns every OkHttp response into either a passthrough, possibly with a rewritten status code, or
 * a synthetic error response carrying a user-facing message. intercept checks connectivity, forces
 * a JSON content type and reads the body once into a string. It rejects empty and HTML bodies,
 * then parses the text as BaseApiDao to surface an error message. parseErrorMessage pulls a nested
 * message object out of raw text, and buildErrorResponse wraps the final text in a status-666
 * response.
 */
package app.network.error

import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorDao
import com.valdevel.core.ValdevelApp
import network.ConnectivityChecker
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ErrorResponseInterceptor : Interceptor, KoinComponent {
    private val networkState: ConnectivityChecker by lazy { get<ConnectivityChecker>() }

    companion object {
        /**
         * Takes the text between the first {"message" and the next closing brace, re-wraps it as a
         * JSON object and parses out its message. For example, 'x {"message":"Bad"} y' yields Bad.
         * Null input or a null parse result gives the generic message, and text without the marker
         * is returned unchanged.
         */
        fun parseErrorMessage(message: String?): String {
            var strSplit = message ?: return somethingWentWrongMessage()

            if(strSplit.isNotEmpty() &&
                strSplit.contains("{\"message\"") &&
                strSplit.contains("}")
            ) {
                val objectString = strSplit.split("{\"message\"")[1].split("}")[0]
                val objectMessage = "{\"message\"$objectString}"

                strSplit = (ValdevelApp.jsonParser.fromJson(BaseApiDao::class.java, objectMessage) as BaseApiDao<*>?)?.message
                    ?: somethingWentWrongMessage()
            }
            return strSplit
        }

        /**
         * The error text travels only in the HTTP status message with an empty body, so callers
         * must read message rather than body.
         */
        private fun buildErrorResponse(chain: Interceptor.Chain, errorMessage: String): Response {
            BaseApiDao<Any>().message = errorMessage

            return Response.Builder()
                .protocol(Protocol.HTTP_2)
                .code(666)
                .request(chain.request())
                .body("".toResponseBody(null))
                .message(errorMessage).build()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // When the network is disconnected or the call is cancelled, the request is never sent and
        // the generic error is returned.
        if (networkState.isConnected() && !chain.call().isCanceled()) {
            try {
                val request = chain.request().newBuilder().header("Content-Type", "application/json").build()
                val response = chain.proceed(request)

                val body = response.body ?: return buildErrorResponse(chain, somethingWentWrongMessage())

                // A response body can be consumed only once, so its text is kept here and
                // re-wrapped in a new body at the end.
                val content = body.string()

                var statusCode = response.code

                if (content.isEmpty()) return buildErrorResponse(chain, somethingWentWrongMessage())

                if (content.contains("!DOCTYPE") || content.contains("<html")) {
                    // HTML page returned instead of JSON
                    return buildErrorResponse(chain, somethingWentWrongMessage())
                } else if (statusCode != 401 &&
                    content.contains("\"message\"")
                ) {
                    // response should be success, to display informational or technical message error to user
                    statusCode = 200
                }
                // This exact permission payload is replaced by the generic message rather than
                // shown as-is.
                if(content == "{\"data\":false,\"message\":\"You dont have permission\"}") {
                    return buildErrorResponse(chain, somethingWentWrongMessage())
                }

                try {
                    // A parse failure is only logged, so the response falls through to the
                    // passthrough below.
                    val error = (ValdevelApp.jsonParser.fromJson(BaseApiDao::class.java, content) as BaseApiDao<*>?)

                    // A non-empty errors list takes priority, and only the first entry's message
                    // is shown.
                    if (error != null && !error.errors.isNullOrEmpty()) {
                        val errMessage = (error.errors?.get(0) as BaseErrorDao).message
                        val errorMessage = parseErrorMessage(errMessage)

                        return buildErrorResponse(chain, errorMessage)
                    } else if (error != null &&
                        content.contains("Web-API", ignoreCase = true) &&
                        content.contains("failed", ignoreCase = true)
                    ) {
                        // Messages reporting a failed Web-API call may embed a JSON message
                        // object, which parseErrorMessage extracts.
                        val errorMessage = parseErrorMessage(error.message)

                        return buildErrorResponse(chain, errorMessage)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    // Keeps the original headers but applies the possibly rewritten status and the
                    // re-created body.
                    return response.newBuilder()
                        .code(statusCode)
                        .body(content.toResponseBody(body.contentType()))
                        .build()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Reached when offline, when the call is cancelled, or when any step above threw.
        return buildErrorResponse(chain, somethingWentWrongMessage())
    }
}
