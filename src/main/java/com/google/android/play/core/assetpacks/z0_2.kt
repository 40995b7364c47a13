package com.google.android.play.core.assetpacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.resolveViewModel
import kotlin.reflect.KClass

/** Library calls the shrinker merged under this name. */
object z0_2 {
    /** Koin's view model of a fragment. */
    @JvmStatic
    @OptIn(KoinInternalApi::class)
    fun <T : ViewModel> t(fragment: Fragment, qualifier: Qualifier?, clazz: KClass<T>, parameters: (() -> ParametersHolder)?): T =
        resolveViewModel(clazz, fragment.viewModelStore, null, fragment.defaultViewModelCreationExtras, qualifier,
            GlobalContext.get().scopeRegistry.rootScope, parameters)
}
