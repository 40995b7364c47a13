/*
 * Declares the suspend operations for favourites and drafts, each returning its outcome in a
 * Result. FavoriteDomainSourceImpl implements it by forwarding each call to a DomainDataSource.
 */
package app.favorite

import app.result.Result
import com.valdevel.domain_common.data.DraftDomainDao
import com.valdevel.domain_common.data.FavoriteDomainDao

interface FavoriteDomainSource {
    suspend fun validateDomain(
        domainId: String,
        kabCode: String,
        level: Int,
        label: String,
        sekolahId: Int
    ): Result<Boolean>

    suspend fun getFavoriteDomains(domainId: Int?): Result<List<FavoriteDomainDao>>

    suspend fun deleteFavorite(favoriteId: Long): Result<Boolean>

    suspend fun getDrafts(favorite: Int?, favoriteId: Int, label: String): Result<List<DraftDomainDao>>
}
