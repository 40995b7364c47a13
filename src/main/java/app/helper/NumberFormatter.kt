package app.helper

/** The amount formatter under this package's name. */
typealias NumberFormatter = helper.NumberFormatter
