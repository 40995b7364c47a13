package app.gateway

/**
 * The drafts saved on the device: save, one page (optionally filtered by a query), one by id, delete.
 */
interface SessionGateway {
    suspend fun fetchSession(data: DraftData): Long
    fun fetchPage(size: Int, page: Int, status: Int, scope: String): List<DraftData>?
    suspend fun fetchById(id: Long): DraftData?
    fun fetchPageCount(size: Int, page: Int, status: Int): List<DraftData>?
    suspend fun fetchCached(id: Long): DraftData?
}
