package app.di5

import app.gateway.ItemStore
import app.gateway.LocalStore
import app.gateway.SessionGateway
import data_common.repository.CommonRepositoryImpl
import domain.DomainDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * What home, drafts and blog need that no other module binds: the device store of drafts and favourites and the
 * repository over it.
 */
val homeModule = module {
    single { LocalStore(androidContext()) } binds arrayOf(SessionGateway::class, ItemStore::class)
    factory<DomainDataSource> { CommonRepositoryImpl() }
}
