/*
 * Registers InvoiceQrisSource in Koin as a factory, so RepositoryFactory builds a new instance on
 * every request.
 */
package app.di4

import app.invoice.query.InvoiceQrisSource
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    factory<InvoiceQrisSource>(
        definition = RepositoryFactory
    )
}
