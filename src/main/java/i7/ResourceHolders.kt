/*
 * Local names for the app's R classes, used by this package's code.
 */
package i7

/** Resource holders of this package: the app's generated R. */
typealias DrawableResources = id.fendador.agam.R.drawable
typealias IdRes = id.fendador.agam.R.id
typealias LayoutResources = id.fendador.agam.R.layout
typealias StringResources = id.fendador.agam.R.string
