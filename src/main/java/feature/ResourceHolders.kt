/*
 * Local names for the app's layout and string resources.
 */
package feature

/** Resource holders of this package: the app's generated R. */
typealias TaxObjectLayouts = id.fendador.agam.R.layout
typealias TaxObjectStrings = id.fendador.agam.R.string
