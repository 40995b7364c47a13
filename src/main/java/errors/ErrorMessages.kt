/*
 * Shared error helpers: the generic message text and a check for the backend's closed reply, both
 * forwarding to code elsewhere.
 */
package errors

import app.config.ServiceConfig

/** The error text under this package's name (app.network.error's message). */
fun somethingWentWrongMessage(): String = app.network.error.somethingWentWrongMessage()

object ErrorUtils {
    /** The backend's "closed / outside operating hours" answer. */
    @JvmStatic
    fun isDradaNexError(message: String?): Boolean = ServiceConfig.isServiceClosedMessage(message)
}
