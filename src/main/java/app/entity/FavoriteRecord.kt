package app.entity

/**
 * One saved favourite; hits counts how often it was saved.
 */
data class FavoriteRecord(
    var key: String? = null,
    var name: String? = null,
    var type: Int = 0,
    var value: String? = null,
    var count: Int = 0,
    var hits: Int = 0,
    var timestamp: Long = 0,
)
