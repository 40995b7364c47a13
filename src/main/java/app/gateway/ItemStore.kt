package app.gateway

import app.entity.FavoriteRecord

/**
 * Item persistence and lookups of the favourites saved on the device.
 */
interface ItemStore {
    fun saveSession(record: FavoriteRecord): Any?
    fun findItem(id: Int): List<FavoriteRecord>?
    fun findByName(query: String): FavoriteRecord?
}
