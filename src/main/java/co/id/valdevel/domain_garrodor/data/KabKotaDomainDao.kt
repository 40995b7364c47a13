/*
 * Holds an id with a nullable code, name and description.
 */
package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

@Keep
data class KabKotaDomainDao(
    var id: Int = 0,
    var code: String? = null,
    var name: String? = null,
    var description: String? = null
)
