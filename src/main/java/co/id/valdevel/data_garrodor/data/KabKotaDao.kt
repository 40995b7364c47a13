package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

/**
 * Equality compares all four fields, so matching Id alone does not make two entries equal.
 */
@Keep
data class KabKotaDao(
    var Id: Int = 0,
    var Code: String? = null,
    var Name: String? = null,
    var Description: String? = null
)
