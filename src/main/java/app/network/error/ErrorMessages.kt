/*
 * Provides the localized user-facing error strings. Each call resolves its string from the
 * application instance's resources through ErrorStringIds.
 */
package app.network.error

import com.valdevel.core.ValdevelApp

fun dataNotFoundMessage(): String =
    ValdevelApp.getInstance().getString(ErrorStringIds.error_message_data_not_found)

fun notLoggedInMessage(): String =
    ValdevelApp.getInstance().getString(ErrorStringIds.error_message_not_yet_login)

fun somethingWentWrongMessage(): String =
    ValdevelApp.getInstance().getString(ErrorStringIds.error_message_something_went_wrong_please_try_again)
