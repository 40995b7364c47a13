/*
 * Delivers each set value at most once. setValue arms a shared pending flag, and each wrapping
 * observer clears it atomically before forwarding, so only one observer gets the event.
 */
package app.fragment.callbacks

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val adapter = Observer<T> { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
        super.observe(owner, adapter)
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    fun observe(owner: LifecycleOwner, onEvent: (T?) -> Unit) {
        observe(owner, Observer<T> { onEvent(it) })
    }
}
