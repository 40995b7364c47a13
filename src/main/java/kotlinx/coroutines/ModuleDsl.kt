/*
 * Forwards Koin's module builder and definition index-key helper to the matching functions of
 * g0_2, so both names reach the same code.
 */
package kotlinx.coroutines

import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** Koin's module helpers under another name the shrinker gave them (the same as g0_2.I and g0_2.C). */
object ModuleDsl {
    @JvmStatic
    fun module(declaration: (Module) -> Unit): Module = g0_2.I(declaration)

    @JvmStatic
    fun indexKey(clazz: KClass<*>, qualifier: Qualifier?, scopeQualifier: Qualifier): String = g0_2.C(clazz, qualifier, scopeQualifier)
}
