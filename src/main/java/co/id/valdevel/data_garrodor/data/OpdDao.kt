/*
 * An OPD entry for a category and area. opdKabupatenKotaId may be null, unlike kategoriId.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class OpdDao(
    var kategoriId: Int = 0,
    var kabupatenKotaId: String? = null,
    var opdKabupatenKotaId: Int? = null,
    var opdKabupatenKotaName: String? = null
)
