/*
 * Holds a single nullable sum, kept as text rather than a number.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class SnapstrukSumDao(
    var sum: String? = null
)
