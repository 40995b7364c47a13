package app.formbuilder

/** Resource holders of this package: the app's generated R. */
typealias AppColorRes = id.fendador.agam.R.color
