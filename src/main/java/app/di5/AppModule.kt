/*
 * Registers a Koin factory that builds a new FavoriteDomainSource on every request.
 */
package app.di5

import app.favorite.FavoriteDomainSource
import org.koin.dsl.module

val appModule = module {
    factory<FavoriteDomainSource>(definition = ViewModelFactory)
}
