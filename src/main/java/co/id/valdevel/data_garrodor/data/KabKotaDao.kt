/*
 * Holds an integer id with nullable code, name and description strings.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class KabKotaDao(
    var id: Int = 0,
    var code: String? = null,
    var name: String? = null,
    var description: String? = null
)
