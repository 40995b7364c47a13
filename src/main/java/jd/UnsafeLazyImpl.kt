/*
 * Lazy value with no synchronization: the first read runs the initializer and caches its result,
 * so reads from several threads at once may run it more than once.
 */
package jd

import java.io.Serializable
import kotlinx.coroutines.g0_2

internal class UnsafeLazyImpl<T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    private var _value: Any? = g0_2.g

    override val value: T
        get() {
            if (_value === g0_2.g) {
                _value = initializer!!()
                // Cleared after caching so the state it captured can be collected.
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== g0_2.g

    override fun toString(): String = if (_value !== g0_2.g) value.toString() else "Lazy value not initialized yet."
}
