/*
 * Binds AuthDataSource as a Koin factory, so each injection gets a fresh instance from
 * DataSourceFactory.
 */
package app.di.data

import auth.repository.AuthDataSource
import org.koin.dsl.module

object DataSourceModule {
    val module = module {
        factory<AuthDataSource> { params ->
            DataSourceFactory.instance(this, params)
        }
    }
}
