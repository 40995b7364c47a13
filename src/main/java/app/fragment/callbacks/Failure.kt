package app.fragment.callbacks

/**
 * State holding the failure cause
 */
class Failure<T>(val error: Throwable) : UiState<T>()
