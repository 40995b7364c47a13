/*
 * Local aliases for the shared success and failure result types.
 */
package network

/** Call results under this package's names (the family of app.result). */
typealias Success<T> = app.result.Success<T>
typealias Failure = app.result.Failure
