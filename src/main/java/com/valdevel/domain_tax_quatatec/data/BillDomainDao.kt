/*
 * Pairs an integer type, -1 when unset, with optional nullable text.
 */
package com.valdevel.domain_tax_quatatec.data

import androidx.annotation.Keep

@Keep
data class BillDomainDao(
    var type: Int = -1,
    var text: String? = null
)
