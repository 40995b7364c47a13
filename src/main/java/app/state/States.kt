/*
 * Aliases to the callback states; unlike app.result's Failure, this Failure takes a type argument.
 */
package app.state

/** Screen states under this package's names (the family of app.fragment.callbacks). */
typealias SuccessState<T> = app.fragment.callbacks.Success<T>
typealias ErrorState<T> = app.fragment.callbacks.Failure<T>
