package app.gateway

/**
 * One saved draft row. key holds what the draft is searched by (NOP, NOPD, ticket number), name the service name,
 * type the screen that opens it, value that screen's JSON, count the service (category) id, hits the user id,
 * timestamp the last save (millis).
 */
data class DraftData(
    var id: Long = 0,
    var key: String? = null,
    var name: String? = null,
    var type: Int = 0,
    var value: String? = null,
    var count: Int = 0,
    var hits: Int = 0,
    var timestamp: Long = 0,
)
