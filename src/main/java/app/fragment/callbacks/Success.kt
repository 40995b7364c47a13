package app.fragment.callbacks

/**
 * State holding a value
 */
class Success<T>(val value: T) : UiState<T>()
