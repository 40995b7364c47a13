/*
 * Two alias names for one class, so either resolves the same string ids.
 */
package app.helper

/** Resource holders of this package: the app's generated R. */
typealias AppStrings = id.fendador.agam.R.string
typealias HelperStrings = id.fendador.agam.R.string
