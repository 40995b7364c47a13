package app.network.error

/** Resource holders of this package: the app's generated R. */
typealias ErrorStringIds = id.fendador.agam.R.string
