package com.valdevel.domain_tax_quatatec.data

import androidx.annotation.Keep

/**
 * Verification state of a non-PBB object for the current user.
 */
@Keep
data class CheckVerifSolmeDorDomainDao(
    var id: Int = 0,
    var identitasObjekPajak: String? = null,
    var status: Int = 0
)
