package app.gateway

/**
 * Item persistence and lookups; saveSession and findByName report through the given callback.
 */
interface ItemStore {
    fun saveSession(record: FavoriteRecord, callback: ItemCallback): Any?
    fun findItem(id: Int, query: ItemQuery): Any?
    fun findByName(query: String, callback: ItemCallback): Any?
}
