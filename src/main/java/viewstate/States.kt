/*
 * Aliases only: ViewState, Success and Failure are the callbacks package's UiState, Success and
 * Failure types.
 */
package viewstate

/** Screen states under this package's names (the family of app.fragment.callbacks). */
typealias ViewState<T> = app.fragment.callbacks.UiState<T>
typealias Success<T> = app.fragment.callbacks.Success<T>
typealias Failure<T> = app.fragment.callbacks.Failure<T>
