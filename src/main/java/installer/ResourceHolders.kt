/*
 * Short local aliases for the generated layout and string resource classes.
 */
package installer

/** Resource holders of this package: the app's generated R. */
typealias FeatureLayouts = id.fendador.agam.R.layout
typealias FeatureStrings = id.fendador.agam.R.string
