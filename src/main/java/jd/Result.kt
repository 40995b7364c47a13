package jd

import java.io.Serializable

public class Result<out T>
@PublishedApi
internal constructor(
    @PublishedApi
    internal val value: Any?
) : Serializable {

    companion object {
        @Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
        /**
         * Returns the exception held by [value] if it is a [Failure], or `null` otherwise.
         */
        @JvmStatic
        fun a(value: Any?): Throwable? = if (value is Failure) value.exception else null
    }

    /**
     * Represents the failed state of [Result] class holding an exception.
     */
    internal class Failure(
        @JvmField
        public val exception: Throwable
    ) : Serializable {
        /**
         * Two failures are equal exactly when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

}
