/*
 * Pairs an integer id, defaulting to zero, with a nullable name.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class DispositionCategoryDao(
    var id: Int = 0,
    var name: String? = null
)
