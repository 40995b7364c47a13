package domain

import app.result.Result
import com.valdevel.domain_common.data.DraftDomainDao
import com.valdevel.domain_common.data.FavoriteDomainDao

/**
 * Every domain call suspends and wraps its outcome in a Result.
 */
interface DomainDataSource {
    suspend fun checkDomain(
        userId: String?,
        domain: String,
        status: Int,
        type: String,
        page: Int
    ): Result<Boolean>

    suspend fun getFavoriteDomains(userId: Int?): Result<List<FavoriteDomainDao>>
    suspend fun getDraftDomains(
        userId: Int?,
        status: Int,
        type: Int,
        domain: String
    ): Result<List<DraftDomainDao>>
    /**
     * Removes one favorite by its Long id.
     */
    suspend fun removeFavorite(id: Long): Result<Boolean>

}
