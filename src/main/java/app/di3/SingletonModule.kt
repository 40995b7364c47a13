/*
 * Builds a module whose definitions come from running SingletonDefinition.
 */
package app.di3

import kotlinx.coroutines.ModuleDsl

val SingletonModule = ModuleDsl.module(SingletonDefinition)
