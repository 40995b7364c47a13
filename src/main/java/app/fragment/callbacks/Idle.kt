package app.fragment.callbacks

/**
 * Idle state
 */
class Idle<T> : UiState<T>()
