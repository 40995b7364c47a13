/*
 * Declares the suspend contract for saving and loading favorite and draft domain records, where
 * each call reports its outcome through a Result wrapper.
 */
package domain

import app.result.Result
import com.valdevel.domain_common.data.DraftDomainDao
import com.valdevel.domain_common.data.FavoriteDomainDao

interface DomainDataSource {
    suspend fun saveFavorite(
        key: String,
        name: String,
        type: Int,
        value: String,
        count: Int
    ): Result<Boolean>

    /**
     * userId is nullable, so a call may be made with no user.
     */
    suspend fun callFavorite(userId: Int?): Result<List<FavoriteDomainDao>>
    suspend fun callDraft(
        userId: Int?,
        status: Int,
        type: Int,
        domain: String
    ): Result<List<DraftDomainDao>>
    /**
     * Removes one draft by its id.
     */
    suspend fun deleteDraftById(id: Long): Result<Boolean>

}
