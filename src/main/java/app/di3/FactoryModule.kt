/*
 * Builds a module whose definitions come from running FactoryDefinition.
 */
package app.di3

import kotlinx.coroutines.ModuleDsl

val FactoryModule = ModuleDsl.module(FactoryDefinition)
