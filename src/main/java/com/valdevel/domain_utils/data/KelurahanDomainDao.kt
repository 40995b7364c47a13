package com.valdevel.domain_utils.data

import androidx.annotation.Keep

/**
 * A village (kelurahan) of a district, with the region codes it belongs to.
 */
@Keep
data class KelurahanDomainDao(
    var id: Int = 0,
    var kode: String? = null,
    var name: String? = null,
    var kodeProvinsi: String? = null,
    var kodeKabupatenKota: String? = null,
    var kodeKecamatan: String? = null,
)
