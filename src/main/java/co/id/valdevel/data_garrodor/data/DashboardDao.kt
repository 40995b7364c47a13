/*
 * Pairs a nullable name with an integer count that defaults to zero.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class DashboardDao(
    var name: String? = null,
    var count: Int = 0
)
