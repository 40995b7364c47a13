/*
 * Forwards two calls unchanged to c_2 and returns whatever those calls return. Factory
 * registration goes to c_2.i, which yields the registered FactoryInstanceFactory, and the click
 * call goes to c_2.j, so both follow any change made there.
 */
package androidx.activity.result

import android.view.View
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module

/** Koin's factory registration under another name the shrinker gave it (the same as c_2.i). */
object EventUtils {
    @JvmStatic
    fun saveFactory(definition: BeanDefinition<*>, module: Module, key: String, allowOverride: Boolean) =
        c_2.i(definition, module, key, allowOverride)

    /** The click effect (c_2.j). */
    @JvmStatic
    fun sendClickEvent(view: View?, app: Any?, target: View?) = c_2.j(view, app, target)
}
