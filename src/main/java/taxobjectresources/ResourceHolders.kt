/*
 * Aliases of R's nested classes, so ids read through them are identical to R's.
 */
package taxobjectresources

/** Resource holders of this package: the app's generated R. */
typealias LayoutRes = id.fendador.agam.R.layout
typealias StringRes = id.fendador.agam.R.string
