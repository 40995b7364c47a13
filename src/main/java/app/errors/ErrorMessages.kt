/*
 * Getters, not stored values: every read calls the app.network.error function again.
 */
package app.errors

/** The error texts under this package's names (app.network.error's messages). */
val dataNotFound: String get() = app.network.error.dataNotFoundMessage()
val somethingWentWrong: String get() = app.network.error.somethingWentWrongMessage()
