/*
 * Holds isOwner and a list of PengelolaUserPelaporanSolmeDorDomainDao that is empty by default.
 */
package com.valdevel.domain_tax_quatatec.data

import androidx.annotation.Keep

@Keep
data class UserPelaporanSolmeDorDomainDao(
    var isOwner: Boolean = false,
    var pengelolas: List<PengelolaUserPelaporanSolmeDorDomainDao> = arrayListOf()
)
