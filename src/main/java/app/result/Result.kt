package app.result

/**
 * Represents the result of a network request.
 */
sealed class Result<out T>
