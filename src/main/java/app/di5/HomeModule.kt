/*
 * Koin resolves each get() here by type from every loaded module, so all four arguments of
 * HomeViewModel must be bound somewhere.
 */
package app.di5

import app.gateway.ItemStore
import app.gateway.LocalStore
import app.gateway.SessionGateway
import data_common.repository.CommonRepositoryImpl
import domain.DomainDataSource
import com.valdevel.feature_utils.ui.blog.BlogViewModel
import id.fendador.feature_installer.ui.home.HomeViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * What home, drafts and blog need that no other module binds: the device store of drafts and favourites, the
 * repository over it, and the screens' view models.
 */
val homeModule = module {
    // One LocalStore instance answers requests for LocalStore, SessionGateway and ItemStore alike,
    // so all three types share the same object.
    single { LocalStore(androidContext()) } binds arrayOf(SessionGateway::class, ItemStore::class)
    // factory builds a new repository on every injection.
    factory<DomainDataSource> { CommonRepositoryImpl() }
    viewModel { BlogViewModel(get()) }
    viewModel { HomeViewModel(get(), get(), get(), get()) }
}
