/*
 * Lazy value that lets several threads run the initializer at the same time but publishes only the
 * first result, using an atomic compare-and-set on the volatile field d. The marker g0_2.g in d
 * means not yet initialized. Threads that lose the race throw away their own result and return the
 * published one.
 */
package jd

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.g0_2

internal class SafePublicationLazyImpl<T>(initializer: () -> T) : Lazy<T>, Serializable {
    @Volatile private var initializer: (() -> T)? = initializer
    @Volatile private var d: Any? = g0_2.g

    override val value: T
        get() {
            val value = d
            if (value !== g0_2.g) {
                @Suppress("UNCHECKED_CAST")
                return value as T
            }

            val initializerValue = initializer
            // if we see null in initializer here, it means that the value is already set by another thread
            if (initializerValue != null) {
                val newValue = initializerValue()
                // Only the thread that swaps the marker for its value clears the initializer, so
                // what it captured can be collected.
                if (updater.compareAndSet(this, g0_2.g, newValue)) {
                    initializer = null
                    return newValue
                }
            }
            // Reached when another thread has already published; d then holds the winning value.
            @Suppress("UNCHECKED_CAST") return d as T
        }

    override fun isInitialized(): Boolean = d !== g0_2.g

    override fun toString(): String = if (d !== g0_2.g) value.toString() else "Lazy value not initialized yet."

    companion object {
        /**
         * Looks up field d by name; renaming that field makes the updater fail when the class
         * initializes.
         */
        private val updater = AtomicReferenceFieldUpdater.newUpdater(
            SafePublicationLazyImpl::class.java,
            java.lang.Object::class.java,
            "d"
        )
    }
}
