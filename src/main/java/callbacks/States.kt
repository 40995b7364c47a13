/*
 * Gives each state two names, so Success and Loaded are one type, as are Failure and LoadFailed.
 */
package callbacks

/** Screen states under this package's names (the family of app.fragment.callbacks). */
typealias Success<T> = app.fragment.callbacks.Success<T>
typealias Loaded<T> = app.fragment.callbacks.Success<T>
typealias Failure<T> = app.fragment.callbacks.Failure<T>
typealias LoadFailed<T> = app.fragment.callbacks.Failure<T>
