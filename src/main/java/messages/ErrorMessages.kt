/*
 * Top-level forwarders to the shared not-found and generic error texts.
 */
package messages

/** The error texts under this package's names (app.network.error's messages). */
fun dataNotFoundMessage(): String = app.network.error.dataNotFoundMessage()
fun somethingWentWrongMessage(): String = app.network.error.somethingWentWrongMessage()
