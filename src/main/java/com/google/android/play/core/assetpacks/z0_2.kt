package com.google.android.play.core.assetpacks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CoroutineScope
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.resolveViewModel
import kotlin.reflect.KClass

/** Library calls the shrinker merged under this name. */
object z0_2 {
    /** `ViewBindings.findChildViewById`. */
    @JvmStatic
    fun <T : View> o(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    /** Left at the start of coroutine bodies by the compiler (`throwOnFailure`); nothing to do. */
    @JvmStatic
    fun U(result: Any?) {}

    /** Koin's view model of a fragment. */
    @JvmStatic
    @OptIn(KoinInternalApi::class)
    fun <T : ViewModel> t(fragment: Fragment, qualifier: Qualifier?, clazz: KClass<T>, parameters: (() -> ParametersHolder)?): T =
        resolveViewModel(clazz, fragment.viewModelStore, null, fragment.defaultViewModelCreationExtras, qualifier,
            GlobalContext.get().scopeRegistry.rootScope, parameters)

    /** `viewModelScope`. */
    @JvmStatic
    fun u(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** The started Koin, or null. */
    @JvmStatic
    val i: Koin? get() = GlobalContext.getOrNull()
}
