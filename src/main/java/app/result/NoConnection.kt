package app.result

/**
 * Result state when there is no network connection.
 */
data class NoConnection(val data: String): Result<Nothing>()
