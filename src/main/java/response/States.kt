/*
 * Local aliases for the shared success result and the HTTP failure result.
 */
package response

/** Call results under this package's names (the family of app.result). */
typealias Success<T> = app.result.Success<T>
typealias HttpFailure = app.result.Failure
