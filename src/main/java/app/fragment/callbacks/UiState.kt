package app.fragment.callbacks

/**
 * Base type of the states in this package
 */
sealed class UiState<out T : Any?> {
    /** The states under the nested names the screens use (`ViewState.Loading`, ... with `UiState as ViewState`). */
    typealias Loading<T> = app.fragment.callbacks.Loading<T>
    typealias Success<T> = app.fragment.callbacks.Success<T>
    typealias Failure<T> = app.fragment.callbacks.Failure<T>
    typealias Error<T> = app.fragment.callbacks.Failure<T>
    typealias Idle<T> = app.fragment.callbacks.Idle<T>
}
