/*
 * Factory registration: every GarrodorRepository lookup runs ProfileDefinition for a fresh
 * instance.
 */
package app.module

import garrodor.GarrodorRepository
import org.koin.dsl.module

val profileModule = module {
    factory<GarrodorRepository>(definition = ProfileDefinition)
}
