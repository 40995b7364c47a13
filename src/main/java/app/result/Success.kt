package app.result

/**
 * Result state when the network request is successful.
 *
 * @property data The returned data.
 */
data class Success<out T>(val data: T): Result<T>()
