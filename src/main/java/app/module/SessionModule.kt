/*
 * Single registration: TicketApi is created once by SessionDefinition and then shared.
 */
package app.module

import org.koin.dsl.module
import data.remote.TicketApi

val sessionModule = module {
    single<TicketApi>(definition = SessionDefinition)
}
