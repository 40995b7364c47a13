package app.messages

/** Resource holders of this package: the app's generated R. */
typealias StringRes = id.fendador.agam.R.string
