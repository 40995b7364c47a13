/*
 * Local aliases for the generated color, drawable and string classes, with strings under two
 * names.
 */
package resources

/** Resource holders of this package: the app's generated R. */
typealias ColorRes = id.fendador.agam.R.color
typealias DrawableResources = id.fendador.agam.R.drawable
typealias StringRes = id.fendador.agam.R.string
typealias StringResources = id.fendador.agam.R.string
