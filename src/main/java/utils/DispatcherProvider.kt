package utils

/** The dispatcher provider under this package's name. */
typealias DispatcherProvider = util.DispatcherProvider
