package com.valdevel.component_base_feature

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that builds the binding from the fragment's view on first access. It clears
 * the binding at the fragment's (not the view's) onDestroy.
 */
class FragmentAutoClearedValueBinding<T : ViewBinding>(
    private val bindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {
    private var binding: T? = null

    fun getBinding(f: Fragment): T {
        return binding ?: run {
            // Throws if read before onCreateView returns or while the fragment has no view.
            val view = f.requireView()
            bindingFactory(view).also {
                // Removing before adding keeps this observer registered only once per lifecycle.
                f.lifecycle.removeObserver(this)
                binding = it
                f.lifecycle.addObserver(this)
            }
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return getBinding(thisRef)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // No-op not needed in this case
    }

    override fun onStart(owner: LifecycleOwner) {
        // No-op not needed in this case
    }

    override fun onResume(owner: LifecycleOwner) {
        // No-op not needed in this case
    }

    override fun onPause(owner: LifecycleOwner) {
        // No-op not needed in this case
    }

    override fun onStop(owner: LifecycleOwner) {
        // No-op not needed in this case
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
