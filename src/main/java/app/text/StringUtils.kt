/*
 * Thin forwards so Java callers reach Kotlin's CharSequence.contains and ServiceConfig's
 * closed-service check as static methods.
 */
package app.text

import app.config.ServiceConfig

/** Text checks under the name the screens call them. */
object StringUtils {
    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)

    @JvmStatic
    fun isServiceClosedMessage(message: String?): Boolean = ServiceConfig.isServiceClosedMessage(message)
}
