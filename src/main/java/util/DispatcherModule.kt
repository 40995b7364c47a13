/*
 * single makes Koin hand every injector the same DispatcherProvider instance.
 */
package util

import org.koin.dsl.module

/** Binds the dispatcher provider BaseRepository injects. */
val dispatcherModule = module {
    single { DispatcherProvider() }
}
