package mapper

/** The response-to-domain mapper under this package's name. */
typealias DomainMapper<T> = app.network.error.DomainMapper<T>
