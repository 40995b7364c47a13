/*
 * The domain form of a penanggung jawab: an id and a name, defaulting to 0 and null.
 */
package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

@Keep
data class PenanggungJawabDomainDao(
    var id: Int = 0,
    var name: String? = null
)
