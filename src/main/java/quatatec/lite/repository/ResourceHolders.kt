package quatatec.lite.repository

/** Resource holders of this package: the app's generated R. */
typealias StringResources = id.fendador.agam.R.string
