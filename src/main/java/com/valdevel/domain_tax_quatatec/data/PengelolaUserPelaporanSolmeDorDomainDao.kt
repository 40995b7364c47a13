/*
 * Holds one entry made of id, nama and userEmail.
 */
package com.valdevel.domain_tax_quatatec.data

import androidx.annotation.Keep

@Keep
data class PengelolaUserPelaporanSolmeDorDomainDao(
    var id: Int = 0,
    var nama: String? = null,
    var userEmail: String? = null
)
