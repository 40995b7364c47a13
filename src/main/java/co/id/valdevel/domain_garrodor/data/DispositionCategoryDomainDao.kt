/*
 * Holds an id and a name; id defaults to zero and name to null.
 */
package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

@Keep
data class DispositionCategoryDomainDao(
    var id: Int = 0,
    var name: String? = null
)
