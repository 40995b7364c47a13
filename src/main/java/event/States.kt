/*
 * Aliases so this package can name the shared success and failure states.
 */
package event

/** Screen states under this package's names (the family of app.fragment.callbacks). */
typealias SuccessEvent<T> = app.fragment.callbacks.Success<T>
typealias ErrorEvent<T> = app.fragment.callbacks.Failure<T>
