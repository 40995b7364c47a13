package app.fragment.callbacks

/**
 * Base type of the states in this package
 */
sealed class UiState<out T : Any?>
