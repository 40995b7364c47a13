package kotlinx.coroutines

import org.koin.core.definition.indexKey
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.getScopeId
import org.koin.dsl.module
import kotlin.reflect.KClass

/** Koin's module helpers (and one of the app's own) under the names the shrinker gave them. */
object g0_2 {
    /** Koin `module { }`. */
    @JvmStatic
    fun I(declaration: (Module) -> Unit): Module = module(false, declaration)

    /** Koin `indexKey`: the key a definition is registered under. */
    @JvmStatic
    fun C(clazz: KClass<*>, qualifier: Qualifier?, scopeQualifier: Qualifier): String = indexKey(clazz, qualifier, scopeQualifier)

    /** Koin `getScopeId()`. */
    @JvmStatic
    fun A(obj: Any): String = obj.getScopeId()

    /** The "not yet initialized" mark of the lazy copies in jd. */
    @JvmField
    val g: Any = Any()

    /** The app's hidden-string decoder: the encoded text is handed on as it stands (not decoded here). */
    @JvmStatic
    fun K(encoded: String): String = encoded
}
