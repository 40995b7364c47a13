/*
 * Each function forwards to app.network.error unchanged, so the get-prefixed and plain forms
 * return identical text.
 */
package base

/** The error texts under this package's names (app.network.error's messages). */
fun dataNotFoundMessage(): String = app.network.error.dataNotFoundMessage()
fun notLoggedInMessage(): String = app.network.error.notLoggedInMessage()
fun getNotLoggedInMessage(): String = app.network.error.notLoggedInMessage()
fun somethingWentWrongMessage(): String = app.network.error.somethingWentWrongMessage()
fun getSomethingWentWrongMessage(): String = app.network.error.somethingWentWrongMessage()
