package androidx.activity.result

import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module

/** Koin's factory registration under another name the shrinker gave it (the same as c_2.i). */
object EventUtils {
    @JvmStatic
    fun saveFactory(definition: BeanDefinition<*>, module: Module, key: String, allowOverride: Boolean) =
        c_2.i(definition, module, key, allowOverride)
}
