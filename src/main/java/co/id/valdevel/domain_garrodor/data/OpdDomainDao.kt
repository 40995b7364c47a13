package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

/**
 * An organisation (or sub-area) of a local government; equal when all fields are equal.
 */
@Keep
data class OpdDomainDao(
    var kategoriId: Int = 0,
    var kabupatenKotaId: String? = null,
    var opdKabupatenKotaId: Int? = null,
    var opdKabupatenKotaName: String? = null
)
