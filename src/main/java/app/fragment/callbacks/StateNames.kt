/*
 * These aliases create no new types: a value built as Loaded is a Success, so a when branch on
 * either name matches it.
 */
package app.fragment.callbacks

/** Other names of the states in this package: one family, Success(value) / Failure(error) / Idle (no connection) / Loading. */
typealias ViewState<T> = UiState<T>
typealias SuccessState<T> = Success<T>
typealias Loaded<T> = Success<T>
typealias ErrorState<T> = Failure<T>
typealias Failed<T> = Failure<T>
typealias LoadingState<T> = Loading<T>
typealias NoConnectionState<T> = Idle<T>
typealias NoInternetConnection<T> = Idle<T>
