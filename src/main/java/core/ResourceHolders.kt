package core

/** Resource holders of this package: the app's generated R. */
typealias ColorRes = id.fendador.agam.R.color
