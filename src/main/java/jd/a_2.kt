/*
 * Forwards a cause and exception pair to qd.b_2.a.a, skipping the call when both are the same
 * object.
 */
@file:JvmName("a_2")

package jd

public fun addSuppressed(cause: Throwable, exception: Throwable) {
    if (cause !== exception)
        qd.b_2.a.a(cause, exception)
}
