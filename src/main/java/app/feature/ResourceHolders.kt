package app.feature

/** Resource holders of this package: the app's generated R. */
typealias FeatureStrings = id.fendador.agam.R.string
