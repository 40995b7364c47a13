/*
 * Short aliases for the app's colour, string and drawable resource classes.
 */
package app.fragment.callbacks

/** Resource holders of this package: the app's generated R. */
typealias ColorRes = id.fendador.agam.R.color
typealias CommonStrings = id.fendador.agam.R.string
typealias DrawableRes = id.fendador.agam.R.drawable
