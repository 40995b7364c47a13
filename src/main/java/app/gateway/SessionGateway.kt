package app.gateway

/**
 * Session and candidate lookups; the page and page-count queries return untyped results.
 */
interface SessionGateway {
    suspend fun fetchSession(data: DraftData): Result
    fun fetchPage(size: Int, page: Int, status: Int, scope: String, filter: ListFilter): Any?
    suspend fun fetchById(id: Long): Candidate?
    fun fetchPageCount(size: Int, page: Int, status: Int, filter: ListFilter): Any?
    suspend fun fetchCached(id: Long): Candidate?
}
