/*
 * Top-level forwarders to the shared not-logged-in and generic error texts.
 */
package network

/** The error texts under this package's names (app.network.error's messages). */
fun notLoggedInMessage(): String = app.network.error.notLoggedInMessage()
fun somethingWentWrongMessage(): String = app.network.error.somethingWentWrongMessage()
