/*
 * Local aliases for the generated drawable, layout and string classes, with strings under two
 * names.
 */
package res

/** Resource holders of this package: the app's generated R. */
typealias DrawableRes = id.fendador.agam.R.drawable
typealias LayoutRes = id.fendador.agam.R.layout
typealias StringRes = id.fendador.agam.R.string
typealias StringResources = id.fendador.agam.R.string
