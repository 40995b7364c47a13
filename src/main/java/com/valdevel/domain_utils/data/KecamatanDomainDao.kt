package com.valdevel.domain_utils.data

import androidx.annotation.Keep

/**
 * A district (kecamatan) of a local government.
 */
@Keep
data class KecamatanDomainDao(
    var id: Int = 0,
    var kode: String? = null,
    var name: String? = null,
)
