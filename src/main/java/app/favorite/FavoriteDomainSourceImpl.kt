package app.favorite

import app.result.Result
import com.valdevel.domain_common.data.FavoriteDomainDao
import domain.DomainDataSource

/**
 * Forwards every call to DomainDataSource without changing arguments or results.
 */
class FavoriteDomainSourceImpl(
    private val delegate: DomainDataSource
) : FavoriteDomainSource {

    override suspend fun validateDomain(
        domainId: String,
        kabCode: String,
        level: Int,
        label: String,
        sekolahId: Int
    ): Result<Boolean> = delegate.checkDomain(domainId, kabCode, level, label, sekolahId)

    override suspend fun getFavoriteDomains(domainId: Int?): Result<List<FavoriteDomainDao>> =
        delegate.getFavoriteDomains(domainId)

    override suspend fun deleteFavorite(favoriteId: Long): Result<Boolean> =
        delegate.removeFavorite(favoriteId)

    /**
     * Forwards to getDraftDomains, inserting the fixed value 30 as its third argument.
     */
    override suspend fun saveFavorite(favorite: Int?, favoriteId: Int, label: String): Any =
        delegate.getDraftDomains(favorite, favoriteId, 30, label)
}
