/*
 * Lazy value computed at most once under a lock, with a volatile read serving as a lock-free fast
 * path once it is initialized.
 */
package jd

import java.io.Serializable
import kotlinx.coroutines.g0_2

internal class SynchronizedLazyImpl<T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var _value: Any? = g0_2.g
    /**
     * Falls back to this instance when no outside lock is given.
     */
    private val lock = lock ?: this

    override val value: T get() {
        var _v1 = _value
        if (_v1 !== g0_2.g) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }

        return synchronized(lock) {
            // Read again inside the lock, since another thread may have initialized the value
            // while this one waited.
            _v1 = _value
            if (_v1 !== g0_2.g) {
                @Suppress("UNCHECKED_CAST") (_v1 as T)
            } else {
                val typedValue = initializer!!()
                _value = typedValue
                // Dropping the initializer after storing the value releases whatever it captured.
                initializer = null
                typedValue
            }
        }
    }

    override fun isInitialized(): Boolean = _value !== g0_2.g

    override fun toString(): String = if (_value !== g0_2.g) value.toString() else "Lazy value not initialized yet."
}
