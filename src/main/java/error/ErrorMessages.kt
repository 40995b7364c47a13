package error

/** The error text under this package's name (app.network.error's message). */
fun somethingWentWrongMessage(): String = app.network.error.somethingWentWrongMessage()
