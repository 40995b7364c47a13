/*
 * Implements FavoriteDomainSource by forwarding each call to the matching DomainDataSource method
 * with the same arguments. The only addition is a fixed page size for drafts.
 */
package app.favorite

import app.result.Result
import com.valdevel.domain_common.data.DraftDomainDao
import com.valdevel.domain_common.data.FavoriteDomainDao
import domain.DomainDataSource

class FavoriteDomainSourceImpl(
    private val delegate: DomainDataSource
) : FavoriteDomainSource {

    /**
     * Validation is done by delegate.saveFavorite, and its Result is returned unchanged.
     */
    override suspend fun validateDomain(
        domainId: String,
        kabCode: String,
        level: Int,
        label: String,
        sekolahId: Int
    ): Result<Boolean> = delegate.saveFavorite(domainId, kabCode, level, label, sekolahId)

    override suspend fun getFavoriteDomains(domainId: Int?): Result<List<FavoriteDomainDao>> =
        delegate.callFavorite(domainId)

    /**
     * Forwards the id to delegate.deleteDraftById and returns its Result as is.
     */
    override suspend fun deleteFavorite(favoriteId: Long): Result<Boolean> =
        delegate.deleteDraftById(favoriteId)

    /**
     * One page (30 rows) of the drafts: user id, page from 0, search text.
     */
    override suspend fun getDrafts(favorite: Int?, favoriteId: Int, label: String): Result<List<DraftDomainDao>> =
        delegate.callDraft(favorite, favoriteId, 30, label)
}
