/*
 * Connects two injected local stores to the domain layer. Favorites are upserted by key and read
 * back as FavoriteDomainDao lists. Drafts are paged, with an optional text query, and mapped to
 * DraftDomainDao. Both stores are lazy Koin lookups, so they must be registered before any method
 * first touches them. A read succeeds only when the store yields a List. Any other result becomes
 * a Failure carrying an HttpError with the not-found message.
 */
package data_common.repository

import android.text.TextUtils
import app.entity.FavoriteRecord
import app.gateway.ItemStore
import app.gateway.SessionGateway
import app.network.error.BaseRepository
import app.network.error.dataNotFoundMessage
import app.result.Failure
import app.result.Result
import app.result.Success
import com.valdevel.component_base_domain.HttpError
import com.valdevel.domain_common.data.DraftDomainDao
import com.valdevel.domain_common.data.FavoriteDomainDao
import domain.DomainDataSource
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class CommonRepositoryImpl : BaseRepository(), DomainDataSource {
    private val favoriteSource by inject<ItemStore>()
    private val draftSource by inject<SessionGateway>()

    override suspend fun saveFavorite(
        key: String,
        name: String,
        type: Int,
        value: String,
        count: Int
    ): Result<Boolean> {
        // The lookup is by key through findByName. A miss creates a fresh record stamped with the
        // current time, while an existing record keeps its original timestamp.
        var favorite = favoriteSource.findByName(key)
        if (favorite == null) {
            favorite = FavoriteRecord().apply {
                this.timestamp = System.currentTimeMillis()
            }
        }
        // Each save of the same key bumps its hit counter.
        var hits = favorite.hits
        // All other fields are overwritten with the arguments, and stored hits of 3 are written
        // back as 4.
        favorite.key = key
        favorite.name = name
        favorite.type = type
        favorite.value = value
        favorite.count = count
        favorite.hits = ++hits
        favoriteSource.saveSession(favorite)

        // Success(true) is returned once saveSession returns; an exception thrown by the store
        // propagates instead.
        return withContext(dispatchers.io) {
            Success(true)
        }
    }

    override suspend fun callFavorite(id: Int?): Result<List<FavoriteDomainDao>> {
        // A null id is looked up as 0. An empty list still matches is List, so it gives Success
        // with no items rather than Failure.
        return when (val result = favoriteSource.findItem(id ?: 0)) {
            is List -> {
                withContext(dispatchers.io) {
                    Success(
                        result.map {
                            FavoriteDomainDao(
                                it.timestamp,
                                it.key,
                                it.name,
                                it.type,
                                it.value,
                                it.count,
                                it.hits
                            )
                        }
                    )
                }
            }

            else -> {
                withContext(dispatchers.io) {
                    Failure(HttpError(Throwable(dataNotFoundMessage())))
                }
            }
        }
    }

    override suspend fun callDraft(
        id: Int?,
        page: Int,
        pageSize: Int,
        query: String
    ): Result<List<DraftDomainDao>> {
        // TextUtils.isEmpty treats "" as no query. For example, query "" with page 2 calls
        // fetchPageCount(id ?: 0, 2, pageSize), while any other text goes to fetchPage with the
        // query added.
        val result = if (!TextUtils.isEmpty(query)) {
            draftSource.fetchPage(
                id ?: 0, page, pageSize, query
            )
        } else {
            draftSource.fetchPageCount(
                id ?: 0, page, pageSize
            )
        }
        return when (result) {
            is List -> {
                // Each row is copied field by field into DraftDomainDao, keeping the order the
                // store returned.
                val domains = ArrayList<DraftDomainDao>()
                runBlocking {
                    for (data in result) {
                        domains.add(
                            DraftDomainDao(
                                data.id,
                                data.key,
                                data.name,
                                data.type,
                                data.value,
                                data.count,
                                data.hits,
                                data.timestamp
                            )
                        )
                    }
                }
                withContext(dispatchers.io) {
                    Success(domains)
                }
            }

            else -> {
                withContext(dispatchers.io) {
                    Failure(HttpError(Throwable(dataNotFoundMessage())))
                }
            }
        }
    }

    override suspend fun deleteDraftById(id: Long): Result<Boolean> {
        // The value from fetchCached is not examined, so the method reports Success(true) whenever
        // the call does not throw.
        draftSource.fetchCached(id)
        return withContext(dispatchers.io) {
            Success(true)
        }
    }

}
