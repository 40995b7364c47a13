/*
 * Declares a single getter that returns a jf.c_2 value.
 */
package lf

import jf.c_2

interface a_2 {
    fun get(): c_2
}
