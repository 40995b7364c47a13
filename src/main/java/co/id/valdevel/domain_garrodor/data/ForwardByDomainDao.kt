/*
 * Holds one forwarding entry: an id plus dinas, jabatan, name and categoryDisposition, each of
 * which can be null.
 */
package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

@Keep
data class ForwardByDomainDao(
    var id: Int = 0,
    var dinas: String? = null,
    var jabatan: String? = null,
    var name: String? = null,
    var categoryDisposition: String? = null
)
