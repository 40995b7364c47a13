package common

/** Resource holders of this package: the app's generated R. */
typealias CommonDrawables = id.fendador.agam.R.drawable
