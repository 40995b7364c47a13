/*
 * Wraps the localized no-internet message from the app context in a NoConnection result.
 */
package app.tax.repository

import app.network.error.ErrorStringIds
import app.result.NoConnection
import com.valdevel.core.ValdevelApp

suspend fun noInternetError(): NoConnection {
    return NoConnection(
        ValdevelApp.context().getString(ErrorStringIds.error_message_no_internet)
    )
}
