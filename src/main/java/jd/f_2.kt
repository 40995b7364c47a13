/*
 * Immutable serializable pair with data-class equality and a "(first, second)" string form.
 */
package jd

import java.io.Serializable

public data class f_2<out A, out B>(
    public val first: A,
    public val second: B
) : Serializable {
    override fun toString(): String = "($first, $second)"
}
