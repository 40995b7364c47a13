package app.fragment.callbacks

/**
 * Loading state
 */
class Loading<T> : UiState<T>()
