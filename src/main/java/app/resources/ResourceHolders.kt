/*
 * Alias pairs for the color, drawable, layout and string holders; both names in each pair refer to
 * the same class.
 */
package app.resources

/** Resource holders of this package: the app's generated R. */
typealias ColorRes = id.fendador.agam.R.color
typealias ColorResources = id.fendador.agam.R.color
typealias DrawableRes = id.fendador.agam.R.drawable
typealias DrawableResources = id.fendador.agam.R.drawable
typealias LayoutResources = id.fendador.agam.R.layout
typealias StringRes = id.fendador.agam.R.string
typealias StringResources = id.fendador.agam.R.string
