/*
 * Local aliases for the whole shared result family; Success and ApiSuccess, and Failure and
 * ApiFailure, name the same types.
 */
package result

/** Call results under this package's names (the family of app.result). */
typealias Success<T> = app.result.Success<T>
typealias Failure = app.result.Failure
typealias ApiSuccess<T> = app.result.Success<T>
typealias ApiFailure = app.result.Failure
typealias NoConnection = app.result.NoConnection
typealias Result<T> = app.result.Result<T>
