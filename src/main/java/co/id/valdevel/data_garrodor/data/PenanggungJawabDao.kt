/*
 * A penanggung jawab as an id and a name, defaulting to 0 and null.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class PenanggungJawabDao(
    var id: Int = 0,
    var name: String? = null
)
