/*
 * Holds three unrelated static helpers: a click handler that passes a non-null view to
 * ValdevelApp.hideKeyboard, a Koin factory registration, and a substring test. The test joins
 * prefix and text before searching, so a null text joins as the word null: m("id-", null, "null",
 * false) is true. Likewise m("AB", "cd", "bc", true) is true, because the match spans both parts
 * and ignores case.
 */
package androidx.activity.result

import android.view.View
import com.valdevel.core.ValdevelApp
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module

/** The app's own static helpers that the shrinker merged under this name. */
object c_2 {
    /** Click effect of the click listeners (the second argument names ValdevelApp): hides the soft keyboard. */
    @JvmStatic
    fun j(view: View?, app: Any?, target: View?) {
        // A null view is skipped, so callers may pass one without checking it first.
        if (view != null) ValdevelApp.hideKeyboard(view)
    }

    /** Registers a factory definition in a module under its key (Koin's `factory { }`; the key is the definition's own). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    @OptIn(KoinInternalApi::class)
    fun i(definition: BeanDefinition<*>, module: Module, key: String, allowOverride: Boolean): FactoryInstanceFactory<*> {
        // A FactoryInstanceFactory makes Koin build a new instance on each request for the type,
        // rather than sharing one.
        val factory = FactoryInstanceFactory(definition as BeanDefinition<Any?>)
        // The factory is indexed in the module under the definition's primary type, and the module
        // holds the same object that is returned to the caller.
        module.indexPrimaryType(factory)
        return factory
    }

    /** `(prefix + text).contains(part)`. */
    @JvmStatic
    fun m(prefix: String, text: String?, part: String, ignoreCase: Boolean): Boolean = (prefix + text).contains(part, ignoreCase)
}
